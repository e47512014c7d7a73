/*
 * Requests the user equipment list for the aid stored in UserManager and passes the
 * GetUserEquipListBean to GetUserEquipListInter.getUserEquipListSuccess. requestParams reads the
 * aid at call time, builds a fresh protocol and posts it with the loading flag fixed at true.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.GetUserEquipListBean;
import com.brirevio.bqchble.http.Protocol.GetUserEquipListProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetUserEquipListInter;
import com.brirevio.bqchble.util.sp.UserManager;

public class GetUserEquipListImp extends BasePresenterCancel {

    private Context mContext;
    private GetUserEquipListInter inter;

    public GetUserEquipListImp(Context context, GetUserEquipListInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParams() {
        GetUserEquipListProtocol protocol = new GetUserEquipListProtocol();
        // Whatever aid UserManager returns is sent as is; no null or empty check is made here.
        protocol.setAid(UserManager.getInstance().getAid());
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<GetUserEquipListBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(GetUserEquipListBean bean, BaseResponse response) {
                // Results are dropped when isCancel(mContext) is true, and since onError has an
                // empty body a failed request leaves the listener uncalled.
                if (isCancel(mContext)) {
                    return;
                }
                inter.getUserEquipListSuccess(bean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String data, Exception e) {

            }
        });
    }
}
