/*
 * Posts a verifyPin request that carries the given PIN along with the aid and vehicle VIN held by
 * the UserManager singleton, and passes the outcome to a VerifyPinInter view. Success goes to
 * verifyPinSuccess and errors go to verifyPinFailed. Both are dropped when isCancel reports the
 * presenter cancelled for its context.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.VerifyPinProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.VerifyPinInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 接口: verifyPin
 */
public class VerifyPinImp extends BasePresenterCancel {
    private VerifyPinInter inter;
    private Context mContext;

    public VerifyPinImp(Context context, VerifyPinInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams(String pin){
        VerifyPinProtocol verifyPinProtocol = new VerifyPinProtocol();
        // The aid and VIN are read when requestParams runs, so they match whatever user and
        // vehicle UserManager holds at that moment.
        verifyPinProtocol.setAid(UserManager.getInstance().getAid());
        verifyPinProtocol.setPin(pin);
        verifyPinProtocol.setVin(UserManager.getInstance().getVehicleVin());
        verifyPinProtocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean responseBean, BaseResponse response) {
                if (isCancel(mContext)){
                    return;
                }
                inter.verifyPinSuccess(responseBean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                // This is the same cancellation guard as in onSuccess, so a failure that arrives
                // after cancellation is ignored without notice.
                if (isCancel(mContext)){
                    return;
                }
                inter.verifyPinFailed(response, e);
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }
}
