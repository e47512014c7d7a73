/*
 * Requests the balance for the given msisdn and passes the QueryBalanceBean reply to a
 * QueryBalanceInter view. requestParams posts a QueryBalanceProtocol. The success callback
 * forwards the result unless the context is cancelled, and failures are not passed on.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.QueryBalanceBean;
import com.brirevio.bqchble.http.Protocol.QueryBalanceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.QueryBalanceInter;

/**
 * 余额查询
 */
public class QueryBalanceImp extends BasePresenterCancel {
    private Context mContext;
    private QueryBalanceInter inter;

    public QueryBalanceImp(Context mContext, QueryBalanceInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String msisdn) {
        QueryBalanceProtocol queryBalanceProtocol = new QueryBalanceProtocol();
        queryBalanceProtocol.setMsisdn(msisdn);
        // The second argument to loadDataByPost is fixed to true here rather than taken from the
        // caller.
        queryBalanceProtocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<QueryBalanceBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(QueryBalanceBean result, BaseResponse response) {
                // Skips the view once isCancel reports the context as cancelled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.queryBalanceSuccess(result, response);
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
