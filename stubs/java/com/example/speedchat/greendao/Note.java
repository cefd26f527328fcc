package com.example.speedchat.greendao;

/**
 * Plain stand-in for the greenDAO entity Note (com.example.speedchat.greendao), written from its
 * callers: CourseDetailsActivity fills one per played kpoint (id = kpointId, name = course name,
 * text = player type, comment = position in ms or "1000" when finished, time = position as
 * HH:mm:ss) and DbService stores and reads it.
 */
public class Note {

    private Long id;
    private String name;
    private String text;
    private String comment;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
