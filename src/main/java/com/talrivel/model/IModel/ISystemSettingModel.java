/*
 * Declares a version-update load whose completion callback carries no data.
 */
package com.talrivel.model.IModel;

//系统设置Model层接口
public interface ISystemSettingModel {
    void loadUpdateVersion();

    interface OnLoadUpdateVersionListener {
        void onUpdateVersionComplete();
    }
}
