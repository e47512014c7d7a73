/*
 * JPush message receiver whose only override passes each arrived notification straight to the base
 * receiver, adding no behaviour of its own.
 */
package com.brirevio.bqchble.receiver;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class CustomReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
    }
}
