/*
 * Posts a request built from the account, password, verification code and specific code, and
 * forwards the BaseBean result to FixOldPhoneInter.fixOldPhoneSuccess. A new protocol object is
 * filled and sent on every requestParams call, with showLoading passed straight to loadDataByPost.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.FixOldPhoneProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FixOldPhoneInter;

public class FixOldPhoneImp extends BasePresenterCancel {

    private Context mContext;
    private FixOldPhoneInter inter;

    public FixOldPhoneImp(Context context, FixOldPhoneInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    /**
     * Arguments go into the protocol unchanged; nothing here checks for null or empty strings.
     */
    public void requestParams(String account, String password, String verificationCode, String specificCode, boolean showLoading) {
        FixOldPhoneProtocol protocol = new FixOldPhoneProtocol();
        protocol.setAccount(account);
        protocol.setPassword(password);
        protocol.setVerificationCode(verificationCode);
        protocol.setSpecificCode(specificCode);
        protocol.loadDataByPost(mContext, showLoading, "", new HttpUtilsInterface<BaseBean>() {


            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean bean, BaseResponse response) {
                // The listener is skipped when isCancel(mContext) is true; onError, onStart and
                // onAfter do nothing, so only a successful response ever reaches
                // fixOldPhoneSuccess.
                if (isCancel(mContext)) {
                    return;
                }
                inter.fixOldPhoneSuccess(bean, response);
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
