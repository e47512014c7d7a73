/*
 * Converts dp to pixels with the context's screen density, rounding to nearest: 3 dp at density
 * 1.5 gives 4.5 + 0.5, truncated to 5.
 */
package com.brirevio.bqchble.widget.PullToRefreshMenuView;

import android.content.Context;

public class Utils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
