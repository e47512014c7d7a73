/*
 * Shared base for these presenters. It checks whether a callback's Activity context has been
 * destroyed and, if so, cancels that context's tagged OkGo requests.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.OkGo;

/**
 * 功能描述：取消网络请求
 */

public class BasePresenterCancel {

    /**
     * 判断Activity是否被销毁,已销毁则取消该context的请求
     */
    public boolean isCancel(Context context) {
        // A non-Activity context, such as an application context, always yields false and cancels
        // nothing.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            OkGo.getInstance().cancelTag(context);// 取消当前请求
            return true;
        }
        return false;
    }

    private void onDestroy() {
    }
}
