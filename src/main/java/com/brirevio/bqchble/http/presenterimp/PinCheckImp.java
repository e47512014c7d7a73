/*
 * Posts an identifier and PIN for checking and passes the reply to a PinCheckInter view. The
 * caller's isPreload flag goes straight to loadDataByPost. This class does not extend
 * BasePresenterCancel, so it has no isCancel check. Every success reaches the view, and the other
 * callbacks are empty.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.PinCheckProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.PinCheckInter;

/**
 * pin验证
 */
public class PinCheckImp {
    private Context mContext;
    private PinCheckInter inter;

    public PinCheckImp(Context mContext, PinCheckInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String identifier, String pin, boolean isPreload) {
        PinCheckProtocol pinCheckProtocol = new PinCheckProtocol();
        pinCheckProtocol.setIdentifier(identifier);
        pinCheckProtocol.setPin(pin);
        pinCheckProtocol.loadDataByPost(mContext, isPreload, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {

                // Without a cancel guard, the view must be able to take this call at any time
                // after requestParams has run.
                inter.pinCheckSuccess(result, response);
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
