/*
 * Marks a message as read or unread on the server and hands the BaseBean reply to an
 * UpdateIsReadInter. updateIsRead posts the message id and the isRead flag through an
 * UpdateIsReadProtocol. The success callback drops the result when cancelled and replaces a
 * SERVICE_ERROR reply with a network-failure toast.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.UpdateIsReadProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.UpdateIsReadInter;
import com.brirevio.bqchble.util.ToastUtils;

public class UpdateIsReadImp extends BasePresenterCancel {

    /**
     * Package-private rather than private, unlike the fields of the sibling presenters, so classes
     * in this package can read or replace them.
     */
    Context mContext;
    UpdateIsReadInter inter;


    public UpdateIsReadImp(Context mContext, UpdateIsReadInter inter) {
        this.mContext=mContext;
        this.inter=inter;
    }

    public void updateIsRead(String id,int isRead){
        UpdateIsReadProtocol protocol=new UpdateIsReadProtocol();
        protocol.setId(id);
        protocol.setIsRead(isRead);

        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                    // A null result goes to the view as null, SERVICE_ERROR shows a toast with the
                    // stored context and stops there, and any other code goes to the view
                    // unchanged.
                    if(result!=null){
                        if(result.respCode== CodeConfig.SERVICE_ERROR){
                            ToastUtils.show(mContext,"网络连接失败，请稍候再试");
                        }else {
                            inter.updateIsReadSuccese(result,response);
                        }

                    }else{
                        inter.updateIsReadSuccese(result,response);
                    }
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
