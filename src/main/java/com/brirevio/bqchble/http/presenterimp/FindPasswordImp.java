/*
 * Submits a password reset through FindPasswordProtocol with the account, password, verification
 * code and specific code, and passes a successful reply to FindPasswordInter.findPasswordSuccess.
 * Failures produce no callback.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.FindPasswordProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FindPasswordInter;

public class FindPasswordImp extends BasePresenterCancel {

    private FindPasswordInter inter;

    private Context mContext;

    public FindPasswordImp(Context context, FindPasswordInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    /**
     * All four strings are forwarded as given, with no emptiness or format check here, so input
     * must be validated before this call.
     */
    public void findPassword(String account, String password, String verificationCode, String specificCode,boolean isShowLoading) {
        FindPasswordProtocol findPasswordProtocol = new FindPasswordProtocol();
        findPasswordProtocol.setAccount(account);
        findPasswordProtocol.setPassword(password);
        findPasswordProtocol.setVerificationCode(verificationCode);
        findPasswordProtocol.setSpecificCode(specificCode);

        // isShowLoading from the caller decides the loading flag for this request.
        findPasswordProtocol.loadDataByPost(mContext, isShowLoading,"", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // After isCancel reports true, the reply is discarded and findPasswordSuccess is
                // not called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.findPasswordSuccess(baseBean, response);
            }

            // The view has no error callback, so a failed request shows nothing from this
            // presenter.
            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

}
