/*
 * Asks the version endpoint whether a newer app build exists and shows UpdateDialog when the
 * answer carries a download URL. check builds a one-off BaseProtocol whose body is the current
 * version code as JSON, then posts it. Only the success callback does anything; start, error and
 * completion are empty. The manual flag decides whether an answer with no update produces a toast.
 */
package com.brirevio.bqchble.util;

import android.app.Activity;
import android.text.TextUtils;

import com.brirevio.bqchble.bean.UpDateBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.config.URLConstant;
import com.brirevio.bqchble.dialog.UpdateDialog;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测新版本
 */
public class CheckVersionUtil {

    /**
     * 请求最新版本信息，有下载地址时弹出升级框；manual为true(手动检查)时没有新版本也提示
     */
    public static void check(final Activity activity, final boolean manual) {
        BaseProtocol<UpDateBean> protocol = new BaseProtocol<UpDateBean>() {
            @Override
            public String getUrl() {
                return URLConstant.APP_VERSION;
            }

            @Override
            public String getJson() {
                // The body is a single-key JSON object, so version code 12 gives
                // {"versionCode":12}.
                Map<String, Object> map = new HashMap<>();
                map.put("versionCode", MobileUtil.getVersionCode());
                return GsonUtil.getInstance().returnGson().toJson(map);
            }
        };
        protocol.loadDataByPost(activity, manual, "", new HttpUtilsInterface<UpDateBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(UpDateBean result, BaseResponse response) {
                // The activity may be finishing by the time the response arrives, and then no
                // dialog is shown on it.
                if (activity.isFinishing()) {
                    return;
                }
                // An empty or missing URL counts as no update, even when the success code is
                // present.
                if (result != null && result.respCode == CodeConfig.SUCCESE && result.getData() != null
                        && !TextUtils.isEmpty(result.getData().getUrl())) {
                    new UpdateDialog(activity, result.getData()).show();
                } else if (manual) {
                    ToastUtils.show("已是最新版本");
                }
            }

            // Errors are ignored for manual and automatic checks alike, so a failed manual check
            // shows nothing here.
            @Override
            public void onError(BaseResponse response, Exception e) {
            }

            @Override
            public void onAfter(String s, Exception e) {
            }
        });
    }
}
