/*
 * Sends a real-name authentication status query for one msisdn and hands the parsed
 * FindRealNameAuthStatusBean to FindRealNameAuthStatusInter. The constructor stores the Context
 * and listener, and requestParams builds a fresh protocol on each call, so every call issues its
 * own POST. The loading flag is fixed at false here rather than taken as an argument.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.FindRealNameAuthStatusBean;
import com.brirevio.bqchble.http.Protocol.FindRealNameAuthStatusProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FindRealNameAuthStatusInter;

public class FindRealNameAuthStatusImp extends BasePresenterCancel {
    private Context mContext;
    private FindRealNameAuthStatusInter inter;

    public FindRealNameAuthStatusImp(Context context, FindRealNameAuthStatusInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams(String msisdn) {
        FindRealNameAuthStatusProtocol protocol = new FindRealNameAuthStatusProtocol();
        protocol.setMsisdn(msisdn);
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<FindRealNameAuthStatusBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(FindRealNameAuthStatusBean bean, BaseResponse response) {
                // Only onSuccess reaches the listener, and only when isCancel(mContext) returns
                // false; onStart, onAfter and onError have empty bodies, so a failed request
                // produces no callback.
                if (isCancel(mContext)) {
                    return;
                }
                inter.findRealNameAuthStatusSuccess(bean, response);
            }

            @Override
            public void onAfter(String data, Exception e) {

            }

            @Override
            public void onError(BaseResponse response, Exception e) {

            }
        });
    }
}
