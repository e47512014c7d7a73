/*
 * Ends a vehicle share early and reports the result to a StopVehicleShareInAdvanceInter.
 * requestParam sends the stored account id and the given share-record id through a
 * StopVehicleShareInAdvanceProtocol. Unlike the sibling presenters, both the success and the error
 * callbacks call the view's success method.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.StopVehicleShareInAdvanceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.StopVehicleShareInAdvanceInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class StopVehicleShareInAdvanceImp extends BasePresenterCancel {

    private Context mContext;
    private StopVehicleShareInAdvanceInter inter;


    public StopVehicleShareInAdvanceImp(Context mContext, StopVehicleShareInAdvanceInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParam(String vehicleShareRecordId){
        StopVehicleShareInAdvanceProtocol protocol=new StopVehicleShareInAdvanceProtocol();
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.setVehicleShareRecordId(vehicleShareRecordId);

        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                // The cancel check guards only the success path; the error path below calls the
                // view without it.
                if (isCancel(mContext))
                    return;
                inter.stopVehicleShareInAdvanceSuccese(result,response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                // On failure the view gets (null, null) through the same success method, so the
                // implementation must test for null to tell an error from a server reply.
                inter.stopVehicleShareInAdvanceSuccese(null,null);
            }

            @Override
            public void onAfter(String id, Exception e) {

            }

            @Override
            public void onStart(BaseRequest request) {

            }
        });




    }
}
