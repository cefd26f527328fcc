/*
 * Plain holder for two string switch values: the setters store whatever they are given, null
 * included, and the getters return it unchanged, with no parsing or default.
 */
package com.talrivel.bean;

/**
 * The site switches: "ON" enables sharing (verifyTranspond) and the course discussion
 * (verifyCourseDiscuss).
 */
public class VerifyBean {
    private String verifyTranspond;
    private String verifyCourseDiscuss;

    public String getVerifyTranspond() {
        return verifyTranspond;
    }

    public void setVerifyTranspond(String verifyTranspond) {
        this.verifyTranspond = verifyTranspond;
    }

    public String getVerifyCourseDiscuss() {
        return verifyCourseDiscuss;
    }

    public void setVerifyCourseDiscuss(String verifyCourseDiscuss) {
        this.verifyCourseDiscuss = verifyCourseDiscuss;
    }
}
