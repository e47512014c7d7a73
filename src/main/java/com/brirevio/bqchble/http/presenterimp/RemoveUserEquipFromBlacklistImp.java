/*
 * Asks the server to remove a device, given by name and IMEI, from the user's blacklist, and
 * forwards the reply to a RemoveUserEquipFromBlacklistInter view. The request is posted with the
 * second loadDataByPost argument fixed to true. Only a success, after the isCancel check, reaches
 * the view.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.RemoveUserEquipFromBlacklistProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.RemoveUserEquipFromBlacklistInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class RemoveUserEquipFromBlacklistImp extends BasePresenterCancel {
    private Context mContext;
    private RemoveUserEquipFromBlacklistInter inter;

    public RemoveUserEquipFromBlacklistImp(Context mContext, RemoveUserEquipFromBlacklistInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String equipName, String imei) {
        RemoveUserEquipFromBlacklistProtocol protocol = new RemoveUserEquipFromBlacklistProtocol();
        // The aid is read from UserManager rather than taken from the caller, so the request
        // carries whatever aid is currently stored there.
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.setEquipName(equipName);
        protocol.setImei(imei);
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                // Stops before the view once the context is reported cancelled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.removeUserEquipFromBlacklistSuccess(result, response);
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
