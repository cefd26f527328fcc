package com.bokecc.sdk.mobile.live.pojo;

/**
 * Plain stand-in for the CC live SDK's RoomInfo (com.bokecc.sdk.mobile.live.pojo), the live room.
 * The callers (the login listeners in LiveDetailsActivity) only receive it, so it is empty.
 */
public class RoomInfo {
}
