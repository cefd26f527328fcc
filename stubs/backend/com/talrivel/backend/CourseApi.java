package com.talrivel.backend;

/** The replacement backend's endpoints of one area (see Backend). */
class CourseApi {

    static void register(Backend backend) {
    }
}
