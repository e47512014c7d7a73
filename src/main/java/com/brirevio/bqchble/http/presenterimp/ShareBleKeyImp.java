/*
 * Shares a Bluetooth key for the current vehicle with another user and reports the BaseBean reply
 * to a ShareBleKeyInter. requestParam combines the stored account id and vehicle VIN from
 * UserManager with the caller's pin, target user and usage limits in a ShareBleKeyProtocol, then
 * posts it. Success is forwarded only when isCancel does not flag the context.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.ShareBleKeyProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.ShareBleKeyInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class ShareBleKeyImp extends BasePresenterCancel {

    private Context mContext;
    private ShareBleKeyInter inter;


    public ShareBleKeyImp(Context mContext, ShareBleKeyInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParam(String pin,String targetUserName,int usageTimeRestriction,String usageStartTime,String usageEndTime,String usageFunctionRestriction){
        ShareBleKeyProtocol protocol=new ShareBleKeyProtocol();
        // The account id and VIN are taken from UserManager rather than the arguments, so the key
        // is shared for whichever vehicle is stored as current.
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.setVin(UserManager.getInstance().getVehicleVin());
        protocol.setPin(pin);
        protocol.setTargetUserName(targetUserName);
        // The start and end times below are set whatever value usageTimeRestriction has; this
        // method does not clear them when the restriction is off.
        protocol.setUsageTimeRestriction(usageTimeRestriction);
        protocol.setUsageFunctionRestriction(usageFunctionRestriction);
        protocol.setUsageStartTime(usageStartTime);
        protocol.setUsageEndTime(usageEndTime);
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                inter.shareBleKeySuccese(result,response);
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
