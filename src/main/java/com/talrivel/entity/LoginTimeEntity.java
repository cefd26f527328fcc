package com.talrivel.entity;

/**
 * The reply of the login time record: entity is the time to keep for the next one.
 */
public class LoginTimeEntity {
    private String entity;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
