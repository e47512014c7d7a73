/*
 * Sends a logout request for the stored user and passes the server's reply to a LogoutInter view.
 * logout fills a LogoutProtocol and posts it. The callback forwards only a successful result,
 * after the inherited isCancel check. Errors and the start and after events are ignored.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.LogoutProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.LogoutInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * Description: 退出登录
 **/
public class LogoutImp extends BasePresenterCancel {
    private Context mContext;
    private LogoutInter inter;

    public LogoutImp(Context mContext, LogoutInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void logout(boolean isNormalLogout) {
        LogoutProtocol logoutProtocol = new LogoutProtocol();
        logoutProtocol.setIdentifier(UserManager.getInstance().getUser());
        // The type goes out as a string: "1" when isNormalLogout is true, "0" otherwise.
        logoutProtocol.setLogoutType(isNormalLogout ? "1" : "0");
        logoutProtocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                // Once isCancel reports the context as cancelled, the view is no longer called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.logoutSuccese(result, response);
            }

            @Override
            public void onError(BaseResponse baseResponse, Exception e) {

            }

            @Override
            public void onAfter(String url, Exception e) {
            }
        });
    }
}
