/*
 * Removes a vehicle from the current account by VIN, sending the caller's PIN with it and the
 * account id from UserManager. A successful reply goes to a DelVehicleByVinInter view, and the
 * dialog flag is passed through unchanged.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.DelVehicleByVinProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.DelVehicleByVinInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 功能描述：根据vin删除车辆
 */

public class DelVehicleByVinImp extends BasePresenterCancel {

    private DelVehicleByVinInter inter;
    private Context mContext;

    public DelVehicleByVinImp(Context mContext, DelVehicleByVinInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String pin, String vehicleVin, boolean dialog) {
        DelVehicleByVinProtocol p = new DelVehicleByVinProtocol();
        p.setVehicleVin(vehicleVin);
        p.setPin(pin);
        // The account id is read at call time, so the deletion applies to whichever account
        // UserManager holds when the method runs.
        p.setAid(UserManager.getInstance().getAid());
        p.loadDataByPost(mContext, dialog, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // A late reply for a destroyed Activity is dropped, and that context's tagged
                // requests are cancelled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.delVehicleByVinSucceese(baseBean, response);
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
