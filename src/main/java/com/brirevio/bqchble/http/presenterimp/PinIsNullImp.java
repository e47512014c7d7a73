/*
 * Queries the server about the PIN state of an identifier and returns the PinBean reply to a
 * PinIsNullInter view. requestParams posts a PinIsNullProtocol with the caller's isPreLoad flag.
 * Only the success callback does any work, and it checks isCancel before calling the view.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.PinBean;
import com.brirevio.bqchble.http.Protocol.PinIsNullProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.PinIsNullInter;

/**
 * Holds the context used for the cancel check and the view that receives pinIsNullSuccess. Both
 * are set once in the constructor.
 */
public class PinIsNullImp extends BasePresenterCancel {
    private Context mContext;
    private PinIsNullInter inter;

    public PinIsNullImp(Context mContext, PinIsNullInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String identifier, boolean isPreLoad) {
        PinIsNullProtocol pinIsNullProtocol = new PinIsNullProtocol();
        pinIsNullProtocol.setIdentifier(identifier);
        pinIsNullProtocol.loadDataByPost(mContext, isPreLoad, "", new HttpUtilsInterface<PinBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(PinBean result, BaseResponse response) {
                // Stops before the view once the context is reported cancelled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.pinIsNullSuccess(result, response);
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
