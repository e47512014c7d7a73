/*
 * Fetches the full dealer information list with a POST and delivers the GetAllDealerInfoBean to
 * GetAllDealerInfoInter.getAllDealerInfoSucceese. requestParams takes only the showLoading flag,
 * since the protocol is sent without setting any fields.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.http.Protocol.GetAllDealerInfoProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetAllDealerInfoInter;

public class GetAllDealerInfoImp extends BasePresenterCancel {
    private Context mContext;
    private GetAllDealerInfoInter inter;

    public GetAllDealerInfoImp(Context context, GetAllDealerInfoInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams(boolean showLoading) {
        GetAllDealerInfoProtocol protocol = new GetAllDealerInfoProtocol();
        // Each call creates a new protocol, so repeated calls send independent requests and each
        // successful one can reach the listener separately.
        protocol.loadDataByPost(mContext, showLoading, "", new HttpUtilsInterface<GetAllDealerInfoBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(GetAllDealerInfoBean bean, BaseResponse response) {
                // When isCancel(mContext) is true the result is dropped; errors never reach the
                // listener since onError is empty.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getAllDealerInfoSucceese(bean, response);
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
