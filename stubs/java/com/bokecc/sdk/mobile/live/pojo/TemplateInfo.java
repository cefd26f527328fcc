package com.bokecc.sdk.mobile.live.pojo;

/**
 * Plain stand-in for the CC live SDK's TemplateInfo (com.bokecc.sdk.mobile.live.pojo), the room's
 * page template. The callers (the login listeners in LiveDetailsActivity) only receive it, so it
 * is empty.
 */
public class TemplateInfo {
}
