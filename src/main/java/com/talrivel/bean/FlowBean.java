/*
 * Abstract contract for items that carry an id, a name and a checked flag, with no state of its
 * own.
 */
package com.talrivel.bean;

public abstract class FlowBean {
    public abstract int getId();
    public abstract void setId(int id);
    public abstract String getName();
    public abstract void setName(String name);
    public abstract boolean isChecked();
    public abstract void setChecked(boolean checked);
}
