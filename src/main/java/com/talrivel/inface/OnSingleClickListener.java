package com.talrivel.inface;

/**
 * Button click callback carrying a free time value and an id.
 */
public interface OnSingleClickListener {
    void winButtonClick(int freeTime,String id);
}
