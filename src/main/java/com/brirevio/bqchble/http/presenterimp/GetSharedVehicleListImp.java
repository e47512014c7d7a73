/*
 * Posts the shared-vehicle list request for the aid stored in UserManager and reports through
 * GetVehicleUseRequestListInter.getVehicleUseRequestListSuccese, the same listener and bean type
 * the vehicle-use request list uses. That one listener method is the single outcome channel: it
 * receives the bean and response on success, and (null, null) both when the server answers with
 * CodeConfig.SERVICE_ERROR and when the request fails. The loading flag is fixed at true.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.GetSharedVehicleListProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetVehicleUseRequestListInter;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class GetSharedVehicleListImp extends BasePresenterCancel {

    private Context mContext;
    private GetVehicleUseRequestListInter inter;
    public GetSharedVehicleListImp(Context mContext, GetVehicleUseRequestListInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }


    public void requestParam() {
        GetSharedVehicleListProtocol protocol = new GetSharedVehicleListProtocol();
        protocol.setAid(UserManager.getInstance().getAid());
        // Loading is always on here, unlike presenters that take showLoading as an argument.
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<GetVehicleUseRequestListBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(GetVehicleUseRequestListBean bean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                // A bean whose respCode equals CodeConfig.SERVICE_ERROR counts as a failure: a
                // network-failure toast is shown and the listener gets (null, null), so listeners
                // must treat a null bean as failure. A null bean skips this check and is forwarded
                // with the real response.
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
