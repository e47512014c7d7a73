/*
 * Reacts to JPush broadcast intents for push messages. When the extras carry EXTRA JSON, it reads
 * msgPushType and digest into fields. If a notification arrives while the app is in the
 * foreground, it asks the top activity to refresh its message count, handles key take-back for
 * type "5", and then either tells the key-record or message screen to refresh or shows a prompt
 * dialog. After that it logs the extras and branches on the action; an opened notification
 * launches the splash, key-record or message screen. The fields written here are read later by the
 * dialog's click listener and by the opened-notification branch.
 */
package com.brirevio.bqchble.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.ui.BleKeyRecordActivity;
import com.brirevio.bqchble.ui.MessageActivity;
import com.brirevio.bqchble.ui.SplashActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.log.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Set with optString, so a missing key yields "" rather than null. A broadcast without EXTRA
     * leaves the value from an earlier call on this instance.
     */
    private String msgPushType;
    /**
     * Overwritten only when the JSON has a "digest" key; otherwise it keeps its previous value.
     */
    private String digest;
    /**
     * The top activity captured when the dialog is built; the dialog listener starts the next
     * screen from it.
     */
    private Activity activity;
    private ChangeVehicleDialog changeVehicleDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception ends onReceive through the catch below, which only logs it. This includes
        // malformed EXTRA JSON and a null bundle reaching the action branches.
        try {
            Bundle bundle = intent.getExtras();

            Intent broadIntent = new Intent();
            String title = null;

            if (bundle != null) {
                if (bundle.getString("cn.jpush.android.EXTRA") != null) {
                    // Malformed JSON throws here, which skips both the logging and the action
                    // branches below.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    title = bundle.getString("cn.jpush.android.ALERT");

                    msgPushType = json.optString("msgPushType");

                    broadIntent.putExtra("type", msgPushType);
                    broadIntent.putExtra("msg", title);
                    if (json.has("digest")) {
                        digest = json.getString("digest");
                    }

                    if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                        // Only foreground notifications that carry a non-empty type get in-app
                        // handling.
                        if (!BqchBleApplication.isBackground && !TextUtils.isEmpty(msgPushType)) {
                            activity = AcUtils.getTopActivity();

                            // With no activity on top, returning here skips the logging and the
                            // action branches.
                            if (activity == null) return;

                            // Sent for every typed foreground notification, before the
                            // screen-specific checks that may return early.
                            activity.sendBroadcast(new Intent("action.message.count"));

                            if (msgPushType.equals("5")) {
                                // For type "5", LoginSateUtil.takeBack runs only when
                                // pushTakeCurrentKey returns true for this digest.
                                boolean isTake = BluetoothUtil.pushTakeCurrentKey(digest);
                                intent.putExtra("digest", digest);
                                if (isTake) {
                                    LoginSateUtil.takeBack();
                                }
                            }

                            //在蓝牙钥匙记录页面收到消息时发广播刷新数据
                            if ((msgPushType.equals("3") || msgPushType.equals("5") || msgPushType.equals("6"))
                                    && activity.getLocalClassName().equals("ui.BleKeyRecordActivity")) {
                                // Returning early means no dialog is shown, and the log and action
                                // branches below are skipped for this broadcast.
                                activity.sendBroadcast(new Intent("action.current.BleKeyRecordActivity").putExtra("msgType", msgPushType));
                                return;
                            }

                            //在消息列表中发广播刷新数据
                            if (activity.getLocalClassName().equals("ui.MessageActivity")) {
                                // Same early return as above, so the message screen refreshes
                                // itself instead of showing a dialog.
                                activity.sendBroadcast(new Intent("action.current.MessageActivity"));
                                return;
                            }

                            //在启动界面、登录界面或类型为9的消息，不弹出消息接收框
                            if (!activity.getLocalClassName().equals("ui.SplashActivity")
                                    && !activity.getLocalClassName().contains("LoginActivity")
                                    && !"9".equals(msgPushType)) {
                                // title holds the notification's ALERT text; clicks go to the
                                // listener field, which reads msgPushType and activity.
                                changeVehicleDialog = new ChangeVehicleDialog(activity, listener, "温馨提示", "查看", title, "知道了");
                                changeVehicleDialog.show();
                            }
                        }
                    }
                }
            }

            // printBundle needs a non-null bundle; on a null bundle the exception goes to the
            // catch below.
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged and is not stored anywhere.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // When BqchBleApplication.activityName is null, the splash screen is started with
                // the push extras. Otherwise types 3, 5 and 6 open the key-record screen and every
                // other type opens the message list. For example, type "5" with digest "abc" opens
                // BleKeyRecordActivity with msgType "5" and digest "abc". The type comes from this
                // broadcast's EXTRA, or from the field's earlier value if EXTRA was absent.
                if (BqchBleApplication.activityName == null) {
                    Intent intent1 = new Intent(context, SplashActivity.class);
                    intent1.putExtras(bundle);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else if ("3".equals(msgPushType) || "5".equals(msgPushType) || "6".equals(msgPushType)) {
                    //打开自定义的Activity
                    Intent i = new Intent(context, BleKeyRecordActivity.class);
                    i.putExtras(bundle);
                    i.putExtra("msgType", msgPushType);
                    if (!TextUtils.isEmpty(digest)) {
                        i.putExtra("digest", digest);
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent intent1 = new Intent(context, MessageActivity.class);
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "[MyReceiver] onReceive error: " + e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE
        // as a boolean. EXTRA is expanded into one line per JSON key, and every other key uses the
        // generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value1:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value2:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA gets an info log and no output line, and the loop goes on to the
                // next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value3: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is only logged; the keys already appended and any later keys still
                    // reach the output.
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value4:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Both buttons dismiss the dialog. Affirm then sends types 3, 5 and 6 to the key-record screen
     * and other types to the message list. It reads the msgPushType and activity fields as they
     * were when the last dialog was built.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }

                    //蓝牙钥匙相关消息跳到蓝牙记录页面，其他消息跳到消息列表页面
                    if (msgPushType.equals("3") || msgPushType.equals("5") || msgPushType.equals("6")) {
                        activity.startActivity(new Intent(activity, BleKeyRecordActivity.class).putExtra("msgType", msgPushType));
                    } else {
                        activity.startActivity(new Intent(activity, MessageActivity.class));
                    }
                    break;
            }
        }
    };
}
