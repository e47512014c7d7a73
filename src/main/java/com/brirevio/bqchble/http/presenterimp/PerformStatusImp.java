/*
 * Asks the server for the execution status of one instruction, given by srid, and hands the reply
 * to a PerformStatusInter view. requestParams posts a PerformStatusProtocol. The success callback
 * forwards result and response unless the context has been cancelled, and the other callbacks do
 * nothing.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.http.Protocol.PerformStatusProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.PerformStatusInter;

/**
 * 执行状态
 */
public class PerformStatusImp extends BasePresenterCancel {
    private Context mContext;
    private PerformStatusInter inter;

    public PerformStatusImp(Context mContext, PerformStatusInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String srid) {
        PerformStatusProtocol performStatusProtocol = new PerformStatusProtocol();
        performStatusProtocol.setSrid(srid);
        // The second argument to loadDataByPost is fixed to false here, while LogoutImp and
        // QueryBalanceImp pass true.
        performStatusProtocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<PerformStatusBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(PerformStatusBean result, BaseResponse response) {
                // A cancelled context stops the result here, before the view sees it.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getInstructionPerformStatusSuccess(result, response);
            }

            @Override
            public void onError(BaseResponse baseResponse, Exception e) {

            }

            @Override
            public void onAfter(String url, Exception e) {

            }
        });
    }
}
