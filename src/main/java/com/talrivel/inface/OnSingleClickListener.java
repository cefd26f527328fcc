package com.talrivel.inface;

/**
 * Click on a home teacher slide, carrying the teacher's id and name.
 */
public interface OnSingleClickListener {
    void winButtonClick(int teacherId,String name);
}
