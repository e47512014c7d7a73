/*
 * Submits a phone-number change carrying the account, the old identifier, a verification code and
 * a specific code, then passes the resulting BaseBean and response to FixNewPhoneInter. Each
 * requestParams call builds a new protocol, sets all four fields and posts it, passing the
 * caller's showLoading straight through to loadDataByPost.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.FixNewPhoneProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FixNewPhoneInter;

public class FixNewPhoneImp extends BasePresenterCancel {

    private Context mContext;
    private FixNewPhoneInter inter;

    public FixNewPhoneImp(Context context, FixNewPhoneInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams(String account, String oldIdentifier, String verificationCode, String specificCode, boolean showLoading) {
        FixNewPhoneProtocol protocol = new FixNewPhoneProtocol();
        protocol.setAccount(account);
        protocol.setOldIdentifier(oldIdentifier);
        protocol.setVerificationCode(verificationCode);
        protocol.setSpecificCode(specificCode);
        protocol.loadDataByPost(mContext, showLoading, "", new HttpUtilsInterface<BaseBean>() {


            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean bean, BaseResponse response) {
                // A true isCancel(mContext) drops the result silently; otherwise the listener gets
                // the bean as parsed, with no null or content check here, so the listener must
                // handle those cases itself.
                if (isCancel(mContext)) {
                    return;
                }
                inter.fixNewPhoneSuccess(bean, response);
            }

            // Failures stop here because the body is empty, so fixNewPhoneSuccess is the only
            // signal the listener ever receives.
            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
