/*
 * Updates a geofence for the current vehicle and reports the BaseBean reply to an
 * UpdateFenceInter. requestParams sets the stored VIN, the center point, radius and fence id on an
 * UpdateFenceProtocol, adds a time window unless the fence is all-day, and posts it. The view is
 * called only on success and only if isCancel does not flag the context.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.UpdateFenceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.UpdateFenceInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class UpdateFenceImp extends BasePresenterCancel {

    private Context mContext;
    private UpdateFenceInter inter;


    public UpdateFenceImp(Context mContext, UpdateFenceInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParams(double centerLat, double centerLng, int radii, int id,String startTime, String endTime, boolean all){
        UpdateFenceProtocol protocol=new UpdateFenceProtocol();
        protocol.setVin(UserManager.getInstance().getVehicleVin());
        protocol.setCenterLat(centerLat);
        protocol.setCenterLng(centerLng);
        protocol.setRadii(radii);
        protocol.setId(id);

        // When all is true the start and end time setters are skipped, so the protocol keeps
        // whatever it holds by default; with all false, a window such as 08:00 to 18:00 is sent as
        // given.
        if(!all){
            //非全天
            protocol.setStartTime(startTime);
            protocol.setEndTime(endTime);
        }
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                inter.updateFenceSuccese(result,response);
            }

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
