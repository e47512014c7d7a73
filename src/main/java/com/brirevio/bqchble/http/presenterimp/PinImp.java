/*
 * Sends a PIN request built from an identifier, a credential, the old and new PIN, a specific code
 * and a verification code. The reply, typed as AddVehicleBean, goes to a PinInter view.
 * requestParams fills a PinProtocol field by field and posts it with the caller's isPreLoad flag.
 * pinSuccess is called unless the inherited isCancel check reports the context as cancelled.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.http.Protocol.PinProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.PinInter;

/**
 * pin
 */
public class PinImp extends BasePresenterCancel {
    private Context mContext;
    private PinInter inter;

    public PinImp(Context mContext, PinInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    /**
     * Sends the PIN request. Only a successful response reaches the view.
     */
    public void requestParams(String identifier, String credential, String pin, String oldPin, String repeatPin, String specificCode, String verificationCode, boolean isPreLoad) {
        PinProtocol pinProtocol = new PinProtocol();
        pinProtocol.setIdentifier(identifier);
        pinProtocol.setCredential(credential);
        pinProtocol.setOldPin(oldPin);
        pinProtocol.setPin(pin);
        pinProtocol.setSpecificCode(specificCode);
        pinProtocol.setVerificationCode(verificationCode);
        // The response is parsed as AddVehicleBean, so the view receives that type rather than a
        // PIN-specific bean.
        pinProtocol.loadDataByPost(mContext, isPreLoad, "", new HttpUtilsInterface<AddVehicleBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(AddVehicleBean result, BaseResponse response) {
                // A cancelled context ends the callback here, so pinSuccess is not called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.pinSuccess(result, response);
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
