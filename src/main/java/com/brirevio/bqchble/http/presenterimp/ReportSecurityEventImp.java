/*
 * Sends a security-event report to the server and hands the parsed BaseBean to a
 * ReportSecurityEventInter. requestParams builds a ReportSecurityEventProtocol with no fields set
 * and posts it. On success the result reaches the view only when isCancel, inherited from
 * BasePresenterCancel, does not report the stored context as cancelled.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.ReportSecurityEventProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.ReportSecurityEventInter;

public class ReportSecurityEventImp extends BasePresenterCancel {

    private Context mContext;
    private ReportSecurityEventInter inter;


    public ReportSecurityEventImp(Context mContext, ReportSecurityEventInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParams(){
        ReportSecurityEventProtocol protocol=new ReportSecurityEventProtocol();
        // Only onSuccess talks to the view; the error, after and start callbacks are empty, so a
        // failed post produces no call on inter at all.
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                inter.reportSecurityEventSuccese(result,response);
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
