/*
 * Adds a device, identified by its name and IMEI, to the current account's blacklist and passes
 * the server reply to an AddUserEquipToBlacklistInter view. The account id is read from
 * UserManager when the method runs, so the request uses whichever user is stored at that moment.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.AddUserEquipToBlacklistProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AddUserEquipToBlacklistInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 把用户设备加入黑名单
 */

public class AddUserEquipToBlacklistImp extends BasePresenterCancel {

    private AddUserEquipToBlacklistInter inter;
    private Context mContext;

    public AddUserEquipToBlacklistImp(Context mContext, AddUserEquipToBlacklistInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String equipName, String imei) {
        AddUserEquipToBlacklistProtocol p = new AddUserEquipToBlacklistProtocol();
        p.setAid(UserManager.getInstance().getAid());
        p.setEquipName(equipName);
        p.setImei(imei);
        // The true flag is fixed here rather than taken from the caller, as some sibling
        // presenters do.
        p.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // Skips the view when the Activity context has been destroyed, and cancels that
                // context's tagged requests.
                if (isCancel(mContext)) {
                    return;
                }
                inter.addUserEquipToBlacklistSuccess(baseBean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }
}
