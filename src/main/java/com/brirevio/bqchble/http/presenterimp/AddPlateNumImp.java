/*
 * Posts a licence plate and VIN pair to add or edit a vehicle's plate, and forwards a successful
 * reply to an AddPlateNumInter view. Both values come from the caller, and the dialog flag is
 * passed through unchanged.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.AddPlateNumProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AddPlateNumInter;

/**
 * 添加或编辑车牌号车辆信息
 */

public class AddPlateNumImp extends BasePresenterCancel {

    private AddPlateNumInter inter;
    private Context mContext;


    public AddPlateNumImp(Context mContext, AddPlateNumInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String licencePlate, String vehicleVin, boolean dialog) {
        AddPlateNumProtocol p = new AddPlateNumProtocol();
        p.setLicencePlate(licencePlate);
        p.setVehicleVin(vehicleVin);
        p.loadDataByPost(mContext, dialog, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // If the context is a destroyed Activity, its tagged requests are cancelled and
                // the view is not called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.addPlateSuccess(baseBean, response);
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
