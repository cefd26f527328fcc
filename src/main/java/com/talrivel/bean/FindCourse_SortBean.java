/*
 * Pairs a sort id and label with a checked flag, and implements the accessors FlowBean declares,
 * so code written against FlowBean reads and toggles these fields.
 */
package com.talrivel.bean;

/**
 * 精品课程的排序方式(本地列表),id 作为 queryCourse.order 发给服务器
 */
public class FindCourse_SortBean extends FlowBean {
    private int id;
    private String name;
    private boolean checked;

    /**
     * The only constructor needs id and name; checked starts false until setChecked is called.
     */
    public FindCourse_SortBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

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
