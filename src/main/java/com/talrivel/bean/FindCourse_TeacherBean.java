/*
 * Stores one teacher tag's id, name and checked flag and serves them through FlowBean's accessors.
 * InformationBean.TeacherListBean extends it without adding members, so both panels use this same
 * state and code.
 */
package com.talrivel.bean;

/**
 * 精品课程筛选的老师(Address.COURSE_TEACHER_LIST 的一项),id 即课程的 teacherId
 */
public class FindCourse_TeacherBean extends FlowBean {
    private int id;
    private String name;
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
