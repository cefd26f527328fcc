/*
 * Stores one subject tag's id, name and checked flag in its own fields and serves them through the
 * accessors FlowBean declares, so FlowBean code works on it unchanged.
 */
package com.talrivel.bean;

/**
 * 精品课程筛选的分类(Address.MAJOR_LIST 的一项),id 即课程的 subjectId
 */
public class FindCourse_SubjectBean extends FlowBean {
    private int id;
    private String name;
    /**
     * Starts false, since the class has only the default constructor and nothing sets it on
     * creation.
     */
    private boolean checked;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
