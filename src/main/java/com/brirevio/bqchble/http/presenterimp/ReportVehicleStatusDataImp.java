/*
 * Posts a vehicle-status report and passes the server's BaseBean to a
 * ReportVehicleStatusDataInter. requestParams creates a ReportVehicleStatusDataProtocol, sets none
 * of its fields and sends it. The success callback checks the inherited isCancel against the
 * stored context before it forwards anything.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.ReportVehicleStatusDataProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.ReportVehicleStatusDataInter;

public class ReportVehicleStatusDataImp extends BasePresenterCancel {

    private Context mContext;
    private ReportVehicleStatusDataInter inter;


    public ReportVehicleStatusDataImp(Context mContext, ReportVehicleStatusDataInter inter) {
        this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParams(){
        ReportVehicleStatusDataProtocol protocol=new ReportVehicleStatusDataProtocol();
                // The only path to the view is onSuccess; onError, onAfter and onStart are empty,
                // so when the request fails the caller hears nothing and cannot tell it apart from
                // a request still in flight.
                protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result, BaseResponse response) {
                        if (isCancel(mContext))
                            return;
                        inter.reportVehicleStatusDataSuccese(result,response);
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
