/*
 * Creates an electronic fence for the current vehicle, a circle of radius radii around centerLat
 * and centerLng, and forwards the reply to an AddFenceInter view. The VIN is read from
 * UserManager, not passed by the caller. The request always runs with the true flag of
 * loadDataByPost.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.AddFenceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AddFenceInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 新增电子围栏
 */

public class AddFenceImp extends BasePresenterCancel {

    private AddFenceInter inter;
    private Context mContext;

    public AddFenceImp(Context mContext, AddFenceInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(double centerLat, double centerLng, int radii, String startTime, String endTime, boolean isAllDay) {
        AddFenceProtocol p = new AddFenceProtocol();
        p.setVin(UserManager.getInstance().getVehicleVin());
        p.setCenterLat(centerLat);
        p.setCenterLng(centerLng);
        p.setRadii(radii);
        // With isAllDay true, startTime and endTime are ignored and never set on the protocol.
        // With isAllDay false, both strings are sent exactly as given.
        if (!isAllDay) {// 非全天时设置时间段
            p.setStartTime(startTime);
            p.setEndTime(endTime);
        }
        p.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // Guard against calling into a destroyed Activity; in that case the context's
                // tagged requests are cancelled as well.
                if (isCancel(mContext)) {
                    return;
                }
                inter.addFenceSuccese(baseBean, response);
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
