/*
 * Robolectric tests of the message screens against the stub backend. Messages are seeded with
 * backend().addMessage under an account id, then the app is logged in. The tests check the
 * MessageActivity list by tab, the main screen's unread badge, the dialogs and notifications
 * raised by PushService.onPush, and the alias and tags saved in the "jpush" preferences. The
 * helpers at the bottom do shared steps: finding the list inside the pull-to-refresh view, reading
 * a row's bean from the adapter, finding the backend's copy of a message by id, opening the 我的 tab
 * and firing a posted notification.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.dialog.MessageDialog;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import cn.jpush.android.service.PushService;
import stubserver.Backend;

/** Messages: the list by tab, read marks, deleting, the unread badge, pushes, and the push alias and tag. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void messagesOpenFromTheBadgeAndPageByTabAndAnUnreadOneIsMarkedRead() throws Exception {
        String phone = newPhone();
        int aid = account(phone);
        // Seeds 100 unread type-0 messages and 3 type-3 messages. The 3 are marked read, so the
        // badge counts 100 unread, which is over 99 and shows as "99+".
        for (int i = 0; i < 100; i++) backend().addMessage(aid, 0, "故障" + i);
        for (int i = 0; i < 3; i++) backend().addMessage(aid, 3, "已读" + i);
        for (Backend.Message m : backend().messages) if (m.text.startsWith("已读")) m.isRead = 1;
        MainActivity main = logIn(phone);
        TextView badge = main.findViewById(R.id.tv_msgCount);
        await("badge", () -> badge.getVisibility() == View.VISIBLE && "99+".contentEquals(badge.getText()));
        click(main.findViewById(R.id.bt_message));
        MessageActivity screen = awaitStarted(main, MessageActivity.class);
        ListView list = list(screen);
        // Pages hold 20 rows: the first load shows 20, and a pull-up appends the next 20 for 40.
        await("all, page 1", () -> list.getCount() == 20);
        screen.onPullUpToRefresh(null);
        await("all, page 2", () -> list.getCount() == 40);
        click(screen.findViewById(R.id.bt_read));
        // The read tab lists only the 3 messages marked read. A pull-up there finds nothing more,
        // shows the "all loaded" toast and leaves the count at 3.
        await("read", () -> list.getCount() == 3);
        screen.onPullUpToRefresh(null);
        awaitToast("已加载全部数据");
        assertEquals(3, list.getCount());
        click(screen.findViewById(R.id.bt_unRead));
        // The unread tab reloads from its first page, so it shows 20 rows again, with an unread
        // row first.
        await("unread", () -> list.getCount() == 20 && row(list, 0).isRead == 0);
        // Keeps the bean itself: the tap must set isRead on this same object and on the backend's
        // copy.
        MessageListBean.DataBean.Datas first = row(list, 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await("marked read", () -> first.isRead == 1);
        assertEquals(1, message(first.id).isRead);
        // With the session lost elsewhere a tap brings the notice, whose "查看" opens the messages.
        UserManager.getInstance().saveIsLogin(false);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // MessageDialog is awaited as a started screen, so the notice is an activity, not a
        // Dialog.
        MessageDialog notice = awaitStarted(screen, MessageDialog.class);
        assertEquals("您的账号在其他设备登录", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        click(notice.findViewById(R.id.tv_affirm));
        awaitStarted(notice, MessageActivity.class);
    }

    @Test
    public void messagesOpenFromMyInfoAndAreDeletedBySwipeOrSelection() throws Exception {
        String phone = newPhone();
        int aid = account(phone);
        for (int i = 0; i < 3; i++) backend().addMessage(aid, 2, "围栏" + i);
        MainActivity main = logIn(phone);
        click(myInfo(main, R.id.bt_message));
        MessageActivity screen = awaitStarted(main, MessageActivity.class);
        ListView list = list(screen);
        await("list", () -> list.getCount() == 3);
        // The id is kept before the swipe, so the backend can be checked for it after the row is
        // deleted.
        String swiped = row(list, 0).id;
        // The row's swipe menu: its one item, "删除".
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1);
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        awaitToast("删除成功");
        await("swiped row gone", () -> list.getCount() == 2);
        assertNull(message(swiped));

        // tv_compile switches the screen to edit mode and shows the delete bar. A delete with
        // nothing selected only shows a toast. Select-all, delete and confirm then removes every
        // row.
        click(screen.findViewById(R.id.tv_compile));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_delete).getVisibility());
        click(screen.findViewById(R.id.bt_delete));
        assertEquals("请选择需要删除的消息", TestApp.latestToast());
        click(screen.findViewById(R.id.img_selectAll));
        click(screen.findViewById(R.id.bt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        // With no rows left, the list is hidden and the edit button becomes invisible.
        await("empty state", () -> list.getVisibility() == View.GONE
                && screen.findViewById(R.id.tv_compile).getVisibility() == View.INVISIBLE);
        // Every message of this account must be gone from the backend, not only the ones shown in
        // the list.
        for (Backend.Message m : backend().messages) assertFalse(m.aid == aid);
    }

    @Test
    public void aPushShowsItsDialogUpdatesTheBadgeAndItsNotificationOpensTheScreenItNames() throws Exception {
        String phone = newPhone();
        int aid = account(phone);
        MainActivity main = logIn(phone);
        TextView badge = main.findViewById(R.id.tv_msgCount);
        // A new account has no messages, so the badge starts hidden.
        await("no badge", () -> badge.getVisibility() == View.GONE);
        // a notification without extras opens the message list
        PushService.onPush(main, 6, "系统消息", "系统维护通知", null);
        // Notification 6 is the one posted with no extras; tapping it starts the message list.
        assertEquals(MessageActivity.class.getName(), openNotification(6).getComponent().getClassName());
        // The message is added to the backend before the push, so the badge refresh the push
        // triggers counts 1.
        backend().addMessage(aid, 2, "车辆已驶出电子围栏");
        PushService.onPush(main, 7, "围栏提醒", "车辆已驶出电子围栏", "{\"msgPushType\":\"2\"}");
        await("badge", () -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("车辆已驶出电子围栏", text.getText().toString());
        // Confirming the push's dialog opens the message list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        MessageActivity screen = awaitStarted(main, MessageActivity.class);
        ListView list = list(screen);
        await("list", () -> list.getCount() == 1);
        // a push while the list is open reloads it
        backend().addMessage(aid, 2, "车辆已驶入电子围栏");
        PushService.onPush(screen, 9, "围栏提醒", "车辆已驶入电子围栏", "{\"msgPushType\":\"2\"}");
        await("pushed message listed", () -> list.getCount() == 2);

        // A type-2 push's notification also opens the list. A type-5 push opens
        // BleKeyRecordActivity instead, with digest and msgType copied from the extras JSON into
        // the intent.
        assertEquals(MessageActivity.class.getName(), openNotification(7).getComponent().getClassName());
        PushService.onPush(main, 8, "钥匙", "钥匙已收回", "{\"msgPushType\":\"5\",\"digest\":\"d1\"}");
        Intent keys = openNotification(8);
        assertEquals(BleKeyRecordActivity.class.getName(), keys.getComponent().getClassName());
        assertEquals("d1", keys.getStringExtra("digest"));
        assertEquals("5", keys.getStringExtra("msgType"));
    }

    @Test
    public void pushAliasAndTagAreSetAtLoginAndRemovedAtLogout() throws Exception {
        String phone = newPhone();
        account(phone);
        // Fixes ANDROID_ID so the alias is known in advance. The alias is the phone followed by
        // this id, and the only tag is the phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity main = logIn(phone);
        SharedPreferences jpush = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        assertEquals(phone + "a1b2c3d4", jpush.getString("alias", null));
        assertEquals(Collections.singleton(phone), jpush.getStringSet("tags", null));
        click(myInfo(main, R.id.bt_setting));
        SettingActivity settings = awaitStarted(main, SettingActivity.class);
        click(settings.findViewById(R.id.bt_quit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        awaitStarted(settings, LoginActivity.class);
        // Logout removes the alias, and leaves tags as an empty set rather than null.
        assertNull(jpush.getString("alias", null));
        assertTrue(jpush.getStringSet("tags", null).isEmpty());
    }

    /**
     * Registers a plain account and returns the aid that the backend files messages under.
     */
    private static int account(String phone) throws Exception {
        registerAccount(phone, "abc123");
        return backend().accounts.get(phone).aid;
    }

    private static MainActivity logIn(String phone) {
        // Resets the double-click guard so the login tap is not dropped after the previous test's
        // taps.
        NoDoubleClickUtils.initLastClickTime();
        return TestApp.logIn(phone, "abc123");
    }

    /** A button of the "我的" tab. */
    private static View myInfo(MainActivity main, int button) {
        click(main.findViewById(R.id.bt_myInfo));
        // Lets the fragment transaction run, so the fragment tagged "MyInfoFragment" has a view
        // before the lookup.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("MyInfoFragment").getView().findViewById(button);
    }

    private static ListView list(MessageActivity screen) {
        // The rows live in the ListView wrapped by the PullToRefreshMenuView, not in
        // listview_refresh itself.
        return ((PullToRefreshMenuView) screen.findViewById(R.id.listview_refresh)).getRefreshableView();
    }

    private static MessageListBean.DataBean.Datas row(ListView list, int i) {
        return (MessageListBean.DataBean.Datas) list.getAdapter().getItem(i);
    }

    private static Backend.Message message(String id) throws Exception {
        // Backend ids are numbers and the app's ids are strings, so they are compared as text.
        // Null means the message no longer exists, which the swipe test relies on.
        for (Backend.Message m : backend().messages) if (String.valueOf(m.id).equals(id)) return m;
        return null;
    }

    /** Taps the posted notification, as its user would, and returns the screen the app then starts. */
    private static Intent openNotification(int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow NotificationManager returns the notification posted under the id that was
        // passed to onPush.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        notification.contentIntent.send();
        // A one-element array lets the lambda keep the intent it polled. await repeats until an
        // activity start is recorded.
        Intent[] next = new Intent[1];
        await("opened", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
