/*
 * Blocks repeated clicks app-wide by comparing each call's time with the time of the previous
 * call.
 */
package com.brirevio.bqchble.util;

public class NoDoubleClickUtils {
    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    /**
     * 初始化最后一次点击时间
     */
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * Every call records its time, even one judged a double click: calls at 1000, 1400 and 2000 ms
     * return false, true, false, since 400 ≤ 500 but 600 > 500.
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }
        lastClickTime = currentTime;
        return isClick;
    }
}
