package cn.jpush.android.api;

/*
 * Stand-in for JPush's cn.jpush.android.api.NotificationMessage, written from its caller
 * (receiver/CustomReceiver.onNotifyMessageArrived): the notification that arrived, as plain fields.
 */
public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
