package com.bokecc.sdk.mobile.live.pojo;

/**
 * Plain stand-in for the CC live SDK's Viewer (com.bokecc.sdk.mobile.live.pojo), the signed-in
 * viewer. The callers (the login listeners in LiveDetailsActivity) only receive it, so it is
 * empty.
 */
public class Viewer {
}
