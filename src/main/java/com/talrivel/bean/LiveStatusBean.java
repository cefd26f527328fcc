package com.talrivel.bean;

/**
 * 直播的状态 (entity of LIVE_STATUS_INFO): whether the viewer may watch the live course.
 */
public class LiveStatusBean {
    /**
     * 1 free or bought, 0 not bought (the player then asks the viewer to pay).
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
