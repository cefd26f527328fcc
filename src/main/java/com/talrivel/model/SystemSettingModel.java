/*
 * Implements ISystemSettingModel. loadUpdateVersion takes no arguments and returns without doing
 * any work.
 */
package com.talrivel.model;

import com.talrivel.model.IModel.ISystemSettingModel;

public class SystemSettingModel implements ISystemSettingModel {
    /**
     * 获取版本号的接口
     */
    @Override
    public void loadUpdateVersion() {
    }
}
