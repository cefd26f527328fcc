package com.talrivel.backend;

/** The replacement backend's endpoints of one area (see Backend). */
class HomeApi {

    static void register(Backend backend) {
    }
}
