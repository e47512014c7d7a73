/*
 * Loads a drawable as a Bitmap when its resource name is known only at runtime.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirevio.log.LogUtil;

public class BitmapUtils {

    public static Bitmap getBitmapByName(Context mContext, String drawableName) {
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        // Looks the drawable up by name in the app's own package; getIdentifier returns 0 when no
        // drawable has that name, which the log line shows.
        int resID = mContext.getResources().getIdentifier(drawableName, "drawable", appInfo.packageName);
        LogUtil.d("resID==>>" + resID);
        return BitmapFactory.decodeResource(mContext.getResources(), resID);
    }
}
