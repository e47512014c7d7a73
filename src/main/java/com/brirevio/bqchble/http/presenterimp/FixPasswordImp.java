/*
 * Sends a password change for an account, carrying the old and the new password, and forwards the
 * BaseBean result to FixPasswordInter.fixPasswordSuccess. Each requestParams call creates and
 * fills a new protocol, then posts it with the caller's showLoading value.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.FixPasswordProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FixPasswordInter;

public class FixPasswordImp extends BasePresenterCancel {

    private Context mContext;
    private FixPasswordInter inter;

    public FixPasswordImp(Context context, FixPasswordInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams(String account, String oldPassword, String newPassword,  boolean showLoading) {
        FixPasswordProtocol protocol = new FixPasswordProtocol();
        protocol.setAccount(account);
        // The old password goes into setPassword and the new one into setNewCredential; swapped
        // arguments at the call site would not be caught here.
        protocol.setPassword(oldPassword);
        protocol.setNewCredential(newPassword);
        protocol.loadDataByPost(mContext, showLoading, "", new HttpUtilsInterface<BaseBean>() {


            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean bean, BaseResponse response) {
                // The listener is skipped when isCancel(mContext) is true, and nothing reaches it
                // on failure because onError is empty.
                if (isCancel(mContext)) {
                    return;
                }
                inter.fixPasswordSuccess(bean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
