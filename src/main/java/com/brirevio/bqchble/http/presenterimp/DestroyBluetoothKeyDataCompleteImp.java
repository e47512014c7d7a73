/*
 * Posts the current user's aid from UserManager through DestroyBluetoothKeyDataCompleteProtocol
 * and passes a successful reply to the view as destroyBluetoothKeyDataCompleteSuccese. Errors
 * produce no callback, and a reply that arrives after isCancel reports true is dropped.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.DestroyBluetoothKeyDataCompleteProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 销毁钥匙请求数据
 */
public class DestroyBluetoothKeyDataCompleteImp extends BasePresenterCancel {

    private DestroyBluetoothKeyDataCompleteInter inter;

    private Context mContext;

    public DestroyBluetoothKeyDataCompleteImp(Context context, DestroyBluetoothKeyDataCompleteInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void requestParam() {

        DestroyBluetoothKeyDataCompleteProtocol protocol = new DestroyBluetoothKeyDataCompleteProtocol();
        // The aid is read when requestParams runs, so the request carries whichever user
        // UserManager holds at that moment, not the user at construction time.
        protocol.setAid(UserManager.getInstance().getAid());


        // Unlike DeleteMsgImp, this call passes true in the loading-flag position.
        protocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {


            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // A reply for a screen that isCancel reports as gone is discarded before the view
                // is touched.
                if (isCancel(mContext)) {

                    return;
                }
                inter.destroyBluetoothKeyDataCompleteSuccese(baseBean, response);
            }

            // Failures reach neither the view nor any log here, so the view gets no signal that
            // the request ended.
            @Override
            public void onError(BaseResponse response, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });

    }


}
