/*
 * Posts the vehicle-use request list query for the aid stored in UserManager and reports outcomes
 * through GetVehicleUseRequestListInter.getVehicleUseRequestListSuccese. A normal result delivers
 * the bean and response; a bean with respCode equal to CodeConfig.SERVICE_ERROR and a request
 * error both deliver (null, null), so the listener cannot tell a server error from a transport
 * failure by its arguments. A fresh protocol is built on each call, with the loading flag set to
 * true.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.GetVehicleUseRequestListProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetVehicleUseRequestListInter;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class GetVehicleUseRequestListImp extends BasePresenterCancel {

    private Context mContext;
    private GetVehicleUseRequestListInter inter;

    public GetVehicleUseRequestListImp(Context context, GetVehicleUseRequestListInter inter) {
        this.mContext = context;
        this.inter = inter;
    }


    public void requestParam() {
        GetVehicleUseRequestListProtocol protocol = new GetVehicleUseRequestListProtocol();
        protocol.setAid(UserManager.getInstance().getAid());
        // The aid is read when requestParam runs, so the request uses whatever UserManager holds
        // at that moment.
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<GetVehicleUseRequestListBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(GetVehicleUseRequestListBean bean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                // The SERVICE_ERROR check runs only on a non-null bean; a null bean falls through
                // and reaches the listener with the real response. Example: respCode equal to
                // SERVICE_ERROR shows the network-failure toast and calls the listener with (null,
                // null), then returns so the normal call below is skipped.
                if (bean != null && bean.respCode == CodeConfig.SERVICE_ERROR) {
                    ToastUtils.show("网络连接失败，请稍候再试");
                    inter.getVehicleUseRequestListSuccese(null, null);
                    return;
                }
                inter.getVehicleUseRequestListSuccese(bean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                // Errors are reported as (null, null) after the same isCancel check that
                // onSuccess makes.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getVehicleUseRequestListSuccese(null, null);
            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
