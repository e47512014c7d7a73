/*
 * Confirms use of a shared vehicle. It posts the share record id, VIN and PIN from the caller,
 * plus the account id and user identifier from UserManager. The reply is typed as
 * CertificateRequestBean, the same bean the certificate request uses, and is handed to a
 * ConfirmToUseVehicleInter view.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.Protocol.ConfirmToUseVehicleProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.ConfirmToUseVehicleInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 功能描述：确认使用车辆
 */

public class ConfirmToUseVehicleImp extends BasePresenterCancel {

    private ConfirmToUseVehicleInter inter;
    private Context mContext;

    public ConfirmToUseVehicleImp(Context mContext, ConfirmToUseVehicleInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String vehicleShareRecordId, String vin, String pin) {
        ConfirmToUseVehicleProtocol p = new ConfirmToUseVehicleProtocol();
        p.setAid(UserManager.getInstance().getAid());
        p.setVin(vin);
        p.setPin(pin);
        p.setIdentifier(UserManager.getInstance().getUser());
        p.setVehicleShareRecordId(vehicleShareRecordId);
        // Because the callback is typed with CertificateRequestBean, the view receives the same
        // bean type as the success callback of CertificateRequestImp.
        p.loadDataByPost(mContext, false, "", new HttpUtilsInterface<CertificateRequestBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(CertificateRequestBean baseBean, BaseResponse response) {
                // If the Activity context has been destroyed, its tagged requests are cancelled
                // and the view is not called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.confirmToUseVehicleSuccese(baseBean, response);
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
