/*
 * Serializable envelope for replies whose entity is one object. entity stays null when the reply
 * carries none, so success is the thing to check before reading it.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * The reply envelope {success, message, entity} with entity read as an EntityPublic.
 */
public class PublicEntity implements Serializable {
    private boolean success;
    private String message;
    private EntityPublic entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityPublic getEntity() {
        return entity;
    }

    public void setEntity(EntityPublic entity) {
        this.entity = entity;
    }
}
