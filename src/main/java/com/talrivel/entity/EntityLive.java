package com.talrivel.entity;

/**
 * A lesson of a live course as the directory rows of LiveDirectoryAdapter show it.
 */
public class EntityLive {
    /**
     * 1 live now, 2 not started, 3 replay.
     */
    private int livePlayStatu;
    private String towLiveName;
    /**
     * Length of a replay in minutes.
     */
    private int minute;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String towLiveBeginTime;

    public int getLivePlayStatu() {
        return livePlayStatu;
    }

    public void setLivePlayStatu(int livePlayStatu) {
        this.livePlayStatu = livePlayStatu;
    }

    public String getTowLiveName() {
        return towLiveName;
    }

    public void setTowLiveName(String towLiveName) {
        this.towLiveName = towLiveName;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getTowLiveBeginTime() {
        return towLiveBeginTime;
    }

    public void setTowLiveBeginTime(String towLiveBeginTime) {
        this.towLiveBeginTime = towLiveBeginTime;
    }
}
