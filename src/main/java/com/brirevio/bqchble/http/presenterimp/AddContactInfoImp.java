/*
 * Creates or edits a vehicle's emergency contact record and forwards a successful reply to an
 * AddContactInfoInter view. Every field, including aid and id, comes from the caller. Nothing is
 * read from UserManager, so the caller must pass the current account id itself. The dialog flag
 * goes to loadDataByPost unchanged.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.AddContactInfoProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AddContactInfoInter;

/**
 * 功能描述：新增或编辑紧急联系人信息
 */
public class AddContactInfoImp extends BasePresenterCancel {

    private AddContactInfoInter inter;
    private Context mContext;

    public AddContactInfoImp(Context mContext, AddContactInfoInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String vin, String licencePlate, int aid, int id, String name,
                              String contactPhone, String emergencyName, String emergencyPhone, boolean dialog) {
        // A new protocol object is built on each call, so the field values of one request never
        // carry over into the next.
        AddContactInfoProtocol p = new AddContactInfoProtocol();
        p.setAid(aid);
        p.setVehicleVin(vin);
        p.setLicencePlate(licencePlate);
        p.setId(id);
        p.setName(name);
        p.setContactPhone(contactPhone);
        p.setEmergencyName(emergencyName);
        p.setEmergencyPhone(emergencyPhone);
        p.loadDataByPost(mContext, dialog, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // Stops a late reply from reaching a destroyed Activity; isCancel also cancels
                // requests tagged with that context before returning true.
                if (isCancel(mContext)) {
                    return;
                }
                inter.addContactInfoSucceese(baseBean, response);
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
