/*
 * Setting or deleting an alias or tags only rewrites the private "jpush" preferences file, and
 * every sequence argument is ignored, so no result ever comes back to the app.
 */
package cn.jpush.android.api;

/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface, written from its callers in this app
 * (BqchBleApplication, MainActivity, LoginActivity, SettingActivity, util/LoginSateUtil). No push service
 * is rebuilt: the alias and tags the app sets are kept in the SharedPreferences file "jpush"
 * (keys "alias", "tags"). The ACTION_ and EXTRA_ values are the strings receiver/MyReceiver reads;
 * ACTION_RECEIVE_MESSAGE carries an arrived notification to the app's JPushMessageReceiver.
 */

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** 发给JPushMessageReceiver的广播 */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        // The flag is stored but read nowhere in this stub, whereas the JPush SDK uses it to
        // switch its debug logging on.
        debugMode = debug;
    }

    /** 初始化；没有推送服务可连，只记下推送已开启 */
    public static void init(Context context) {
        prefs(context).edit().putBoolean("push_stopped", false).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", false).apply();
    }

    /** 统计用，这里无事可做 */
    public static void onPause(Context context) {
    }

    /** 设置别名（覆盖原别名） */
    public static void setAlias(Context context, int sequence, String alias) {
        // JPush sends the alias to its server and reports the outcome with this sequence to
        // JPushMessageReceiver.onAliasOperatorResult, while here the value is just saved and
        // nothing is called back.
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** 设置标签（覆盖原标签） */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        kept.removeAll(tags);
        prefs(context).edit().putStringSet("tags", kept).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
