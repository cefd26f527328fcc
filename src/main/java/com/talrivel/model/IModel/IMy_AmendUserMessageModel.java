/*
 * Contract for modifying a user's details, taking a gender flag and value plus a title and message
 * text. On success it returns a flag and a message.
 */
package com.talrivel.model.IModel;

/**
 * 类描述：修改邮箱或者手机号
 */
public interface IMy_AmendUserMessageModel {

    //修改邮箱或者手机号的接口信息
    void loadModifyUserMessage(int userId, boolean isSex, int sex, String title, String userMessage, OnModifyUserMessageListener listener);

    interface OnModifyUserMessageListener {
        void onModifyUserMessageComplete(boolean success, String message);

        void onModifyUserMessageError(Throwable throwable);
    }
}
