package com.talrivel.present;

/**
 * Description:设置
 */

public class SystemSettingPresent {
}
