/*
 * Registers an account and forwards the LoginBean reply to a RegisterInter view. register copies
 * the user name, password, SMS code and specific code onto a RegisterProtocol and posts it with
 * the caller's isPreLoad flag. Only a success, checked against isCancel, reaches the view. The
 * other callbacks are empty.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.Protocol.RegisterProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.RegisterInter;

public class RegisterImp extends BasePresenterCancel {
    private Context mContext;
    private RegisterInter inter;

    public RegisterImp(Context mContext, RegisterInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void register(String userName, String pwd, String pwdCheck, String msgCode, String specificCode, boolean isPreLoad) {
        RegisterProtocol registerProtocol = new RegisterProtocol();
        // userName is sent as the account and msgCode as the verification code.
        registerProtocol.setAccount(userName);
        registerProtocol.setPassword(pwd);
        registerProtocol.setVerificationCode(msgCode);
        registerProtocol.setSpecificCode(specificCode);
        registerProtocol.loadDataByPost(mContext, isPreLoad, "", new HttpUtilsInterface<LoginBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(LoginBean result, BaseResponse response) {
                // Once the context is reported cancelled, registerSucceese is not called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.registerSucceese(result, response);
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
