package com.bokecc.sdk.mobile.live.pojo;

/**
 * Plain stand-in for the CC live SDK's PublishInfo (com.bokecc.sdk.mobile.live.pojo), the
 * stream's publishing state. The callers (the login listeners in LiveDetailsActivity) only
 * receive it, so it is empty.
 */
public class PublishInfo {
}
