/*
 * Keeps a process-wide list of live activities in the order they were added, so the app can find
 * the newest one or finish groups of them. Activities are meant to add themselves through
 * addActivity and leave through removeActivity. Leaving also dismisses the shared
 * ChangeVehicleDialog2 when that dialog belongs to the leaving activity. The exit methods walk the
 * same list and call finish() on each entry.
 */
package com.brirevio.bqchble.util;

import android.app.Activity;

import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;

import java.util.LinkedList;
import java.util.List;

public class AcUtils {
    /**
     * Public, static and mutable: every caller shares this one list, and the last element counts
     * as the top.
     */
    public static List<Activity> ACTIVITY_LIST = new LinkedList<Activity>();

    public static void addActivity(Activity activity) {
        // The check compares references, so one activity instance is stored at most once.
        if (!AcUtils.isExist(activity)) {
            ACTIVITY_LIST.add(activity);
        }
    }

    /**
     * Returns the most recently added activity that is still in the list, or null when the list is
     * empty.
     */
    public static Activity getTopActivity(){
        Activity topActivity;
        if(ACTIVITY_LIST.isEmpty()){
            topActivity = null;
        }else{
            topActivity = ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 1);
        }
        return topActivity;
    }

    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        ACTIVITY_LIST.remove(activity);

        // A dialog whose activity is going away would be left open over a finished activity, so it
        // is dismissed here.
        if(ChangeVehicleDialog2.changeVehicleDialog2 != null){
            if(ChangeVehicleDialog2.changeVehicleDialog2.activity == activity){
                ChangeVehicleDialog2.changeVehicleDialog2.dismiss();
            }
        }
    }

    private static boolean isExist(Activity activity) {
        for (int i = 0; i < ACTIVITY_LIST.size(); i++) {
            if (ACTIVITY_LIST.get(i) == activity) {
                return true;
            }
        }
        return false;
    }

    /**
     * The class is compared for exact equality, so subclasses of activityClass are finished too.
     */
    public static void finishOtherActivity(Class activityClass) {
        try {
            for (int i = 0; i < ACTIVITY_LIST.size(); i++) {
                if (ACTIVITY_LIST.get(i) != null) {
                    if (!ACTIVITY_LIST.get(i).getClass().equals(activityClass)) {
                        ACTIVITY_LIST.get(i).finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System.exit(0) sits in finally, so the process ends even if finishing an activity throws.
     */
    public static void exitAllActivity() {
        try {
            for (Activity activity : ACTIVITY_LIST) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Finishes every listed activity like exitAllActivity, but does not end the process and does
     * not catch exceptions.
     */
    public static void exitAllActivity2() {
            for (Activity activity : ACTIVITY_LIST) {
                if (null != activity) {
                    activity.finish();
                }
            }
    }

    /**
     * Does the same as finishOtherActivity, using a for-each loop instead of an index loop.
     */
    public static void exitActivitysExcept(Class activityClass) {
        try {
            for (Activity activity : ACTIVITY_LIST) {
                if (null != activity) {
                    if (!activity.getClass().equals(activityClass)) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
