/*
 * Binds a vehicle to an account using identifier, aid, PIN and VIN, all supplied by the caller,
 * and hands the typed reply to an AddVehicleInter view. The dialog flag is passed through to
 * loadDataByPost unchanged.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.http.Protocol.AddVehicleProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AddVehicleInter;

/**
 * 用identifier+vin+pin添加车辆
 */

public class AddVehicleImp extends BasePresenterCancel {

    private AddVehicleInter inter;
    private Context mContext;

    public AddVehicleImp(Context mContext, AddVehicleInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String identifier, int aid, String pin, String vin, boolean dialog) {
        AddVehicleProtocol p = new AddVehicleProtocol();
        p.setIdentifier(identifier);
        p.setAid(aid);
        p.setPin(pin);
        p.setVin(vin);
        // The callback's generic type is AddVehicleBean, so onSuccess receives that bean instead
        // of the plain BaseBean the sibling presenters use.
        p.loadDataByPost(mContext, dialog, "", new HttpUtilsInterface<AddVehicleBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(AddVehicleBean baseBean, BaseResponse response) {
                // A reply for a destroyed Activity is dropped, and the context's tagged requests
                // are cancelled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.addVehicleSuccess(baseBean, response);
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
