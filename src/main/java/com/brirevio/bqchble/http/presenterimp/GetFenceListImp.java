/*
 * Loads the fence list for the vehicle stored in UserManager and hands the GetFenceListBean to
 * GetFenceListInter.getFenceListSucceese. requestParams reads the VIN at call time, builds a new
 * protocol and posts it with the loading flag false.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.http.Protocol.GetFenceListProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetFenceListInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class GetFenceListImp extends BasePresenterCancel {
    private int count = 0;
    private Context mContext;
    /**
     * Package-private, unlike the other fields; only the constructor sets it and only the success
     * callback reads it.
     */
    GetFenceListInter inter;

    public GetFenceListImp(Context context, GetFenceListInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams() {
        GetFenceListProtocol protocol = new GetFenceListProtocol();
        // The request carries whichever VIN UserManager holds when it is built; no null or empty
        // check is made here.
        protocol.setVin(UserManager.getInstance().getVehicleVin());
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<GetFenceListBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(GetFenceListBean bean, BaseResponse response) {
                // A true isCancel(mContext) drops the result; failures are not reported because
                // onError is empty.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getFenceListSucceese(bean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
