/*
 * Switches one electronic fence on or off for the current vehicle. It sends the fence id, the open
 * flag and the VIN held by UserManager, then reports success or failure to FenceIsOpenInter. Both
 * outcomes are suppressed once isCancel reports the screen gone.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.FenceIsOpenProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FenceIsOpenInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 打开/关闭电子围栏
 */
public class FenceIsOpenImp extends BasePresenterCancel {

    private FenceIsOpenInter inter;

    private Context mContext;

    public FenceIsOpenImp(Context context, FenceIsOpenInter inter) {
        this.mContext = context;
        this.inter = inter;
    }


    /**
     * id and isOpen are forwarded as given, with no range check. The VIN is whatever UserManager
     * holds at call time.
     */
    public void requestParams(int id, int isOpen) {
        FenceIsOpenProtocol protocol = new FenceIsOpenProtocol();
        protocol.setVin(UserManager.getInstance().getVehicleVin());
        protocol.setId(id);
        protocol.setIsOpen(isOpen);

        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                inter.fenceIsOpenSuccese(baseBean, response);
            }

            // Unlike the other presenters here, errors are forwarded too, with the raw response
            // and exception, so the view learns when a toggle failed.
            @Override
            public void onError(BaseResponse response, Exception e) {
                if (isCancel(mContext)) {
                    return;
                }
                inter.fenceIsOpenFailed(response, e);
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }


}
