/*
 * Books a maintenance appointment for the current vehicle. The account id and VIN come from
 * UserManager, while the time, content, contact name, identifier, dealer id and comments come from
 * the caller. The reply goes to a BookMaintenanceInter view only while the screen still exists.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.BookMaintenanceProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.BookMaintenanceInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 预约保养信息
 */

public class BookMaintenanceImp extends BasePresenterCancel {

    private Context mContext;
    private BookMaintenanceInter inter;

    public BookMaintenanceImp(Context mContext, BookMaintenanceInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String maintenanceBookTime, String maintenanceContent, String name,
                              String identifier, int dealerId, String comments) {
        BookMaintenanceProtocol p = new BookMaintenanceProtocol();
        // Account id and VIN are read here at call time, so changing the stored vehicle before
        // calling changes which vehicle is booked.
        p.setAid(UserManager.getInstance().getAid());
        p.setVin(UserManager.getInstance().getVehicleVin());
        p.setMaintenanceBookTime(maintenanceBookTime);
        p.setName(name);
        p.setIdentifier(identifier);
        p.setDealerId(dealerId);
        p.setComments(comments);
        p.setMaintenanceContent(maintenanceContent);
        // Always runs with the true flag of loadDataByPost, unlike presenters that take this flag
        // from the caller.
        p.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // When the Activity context has been destroyed, its tagged requests are cancelled
                // and the result is discarded.
                if (isCancel(mContext)) {
                    return;
                }
                inter.bookMaintenanceSuccess(baseBean, response);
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
