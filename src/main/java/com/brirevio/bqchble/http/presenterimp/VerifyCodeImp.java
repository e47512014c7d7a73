/*
 * Sends a verifyCode POST request built from an identifier and a specific code, and passes a
 * successful reply to a VerifyCodeInter view. Nothing reaches the view if isCancel reports the
 * presenter cancelled for its context. A reply whose respCode equals CodeConfig.SERVICE_ERROR is
 * shown to the user as a network-failure toast instead of being forwarded.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.VerifyCodeProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.ToastUtils;

/**
 * 接口：verifyCode
 */
public class VerifyCodeImp extends BasePresenterCancel {
    private VerifyCodeInter inter;
    private Context mContext;

    public VerifyCodeImp(Context context, VerifyCodeInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    /**
     * A new protocol object is built on each call, so two calls never share identifier or code
     * values.
     */
    public void getVerifyCode(String identifier, String specificCode){
        VerifyCodeProtocol verifyCodeProtocol = new VerifyCodeProtocol();
        verifyCodeProtocol.setIdentifier(identifier);
        verifyCodeProtocol.setSpecificCode(specificCode);
        verifyCodeProtocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<VerifyCodeBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(VerifyCodeBean responseBean, BaseResponse response) {
                // This check runs first, so a reply that arrives after cancellation for mContext
                // shows no toast and makes no view callback.
                if (isCancel(mContext)){
                    return;
                }
                // A null bean fails this test and falls to the else branch, so the view can
                // receive null.
                if (responseBean != null && responseBean.respCode == CodeConfig.SERVICE_ERROR) {
                    ToastUtils.show("网络连接失败，请稍候再试");
                }else {
                    inter.verifyCodeSuccese(responseBean, response);
                }
            }

            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

}
