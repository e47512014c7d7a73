/*
 * Sends a login POST with the account, password, verification code and specific code, and reports
 * the outcome to LoginInter: loginSucceese with the LoginBean on success, loginFailed with the
 * error response and exception on failure. Both paths are skipped when isCancel(mContext) is true.
 * The caller's isShowLoading goes straight to loadDataByPost, and each call builds a new
 * LoginProtocol.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.Protocol.LoginProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.LoginInter;

public class LoginImp extends BasePresenterCancel {

    private Context mContext;
    private LoginInter inter;

    public LoginImp(Context context, LoginInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void login(String account, String password, String captcha, String verificationCode, String specificCode, boolean isShowLoading) {
        LoginProtocol protocol = new LoginProtocol();
        protocol.setAccount(account);
        protocol.setPassword(password);
        protocol.setVerificationCode(verificationCode);
        protocol.setSpecificCode(specificCode);
        protocol.loadDataByPost(mContext, isShowLoading, "", new HttpUtilsInterface<LoginBean>() {


            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(LoginBean bean, BaseResponse response) {
                // With the guard passed, the bean reaches loginSucceese exactly as parsed; no null
                // or content check is made here.
                if (isCancel(mContext)) {
                    return;
                }
                inter.loginSucceese(bean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                // The same isCancel(mContext) guard as onSuccess applies, so a cancelled presenter
                // reports neither outcome; otherwise the response and exception pass through
                // unchanged, and nothing here checks either for null.
                if (isCancel(mContext)) {
                    return;
                }
                inter.loginFailed(response, e);
            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
