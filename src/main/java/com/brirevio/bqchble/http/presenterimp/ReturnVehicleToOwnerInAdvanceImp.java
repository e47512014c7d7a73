/*
 * Asks the server to return a shared vehicle to its owner early and reports the BaseBean outcome
 * to a ReturnVehicleToOwnerInAdvanceInter. requestParam fills the protocol with the stored account
 * id and the given share-record id, then posts it. The view is called only from onSuccess, and
 * only when isCancel does not flag the context.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.ReturnVehicleToOwnerInAdvanceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.ReturnVehicleToOwnerInAdvanceInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class ReturnVehicleToOwnerInAdvanceImp extends BasePresenterCancel {

    private Context mContext;
    private ReturnVehicleToOwnerInAdvanceInter inter;


    public ReturnVehicleToOwnerInAdvanceImp(Context mContext, ReturnVehicleToOwnerInAdvanceInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParam(String vehicleShareRecordId){
        ReturnVehicleToOwnerInAdvanceProtocol protocol=new ReturnVehicleToOwnerInAdvanceProtocol();
        // The account id is read from the UserManager singleton at call time, not passed in, so
        // the request goes out under whichever user is stored when this runs.
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.setVehicleShareRecordId(vehicleShareRecordId);
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                inter.returnVehicleToOwnerInAdvanceSuccese(result,response);
            }

            // Empty, so on a failed post the view receives no callback and any waiting state it
            // shows is left as it is.
            @Override
            public void onError(BaseResponse response, Exception e) {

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
