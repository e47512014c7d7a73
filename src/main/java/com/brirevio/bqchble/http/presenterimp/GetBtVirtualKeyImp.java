/*
 * Requests a BT virtual key for the user's vehicle and passes the CertificateRequestBean result to
 * GetBtVirtualKeyInter.getBtVirtualKeySuccess. requestParams reads the aid and the vehicle VIN
 * from the UserManager singleton at call time, so the request carries whatever values are stored
 * at that moment, and the loading flag is always false.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.Protocol.GetBtVirtualKeyProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetBtVirtualKeyInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class GetBtVirtualKeyImp extends BasePresenterCancel {
    private Context mContext;
    private GetBtVirtualKeyInter inter;

    public GetBtVirtualKeyImp(Context context, GetBtVirtualKeyInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams() {
        GetBtVirtualKeyProtocol protocol = new GetBtVirtualKeyProtocol();
        // Both values are read fresh on each call, so changing the stored vehicle in UserManager
        // before calling changes which VIN is sent.
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.setVin(UserManager.getInstance().getVehicleVin());
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<CertificateRequestBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(CertificateRequestBean bean, BaseResponse response) {
                // Only a successful response that passes the isCancel(mContext) check reaches the
                // listener; onError is empty, so failures go unreported.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getBtVirtualKeySuccess(bean, response);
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
