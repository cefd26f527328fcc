/*
 * Callback fired when a course is picked, carrying its id.
 */
package com.talrivel.inface;

public interface OnLiveCourseItemClickListener {
    void onLiveCourseClick(int courseId);
}
