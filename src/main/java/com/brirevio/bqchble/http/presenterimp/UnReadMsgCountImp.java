/*
 * Fetches the unread-message count for a given account id and passes the UnReadMsgCountBean to an
 * UnReadMsgCountInter. getCount posts an UnReadMsgCountProtocol; the success callback then filters
 * the reply. A reply whose respCode equals CodeConfig.SERVICE_ERROR is answered with a
 * network-failure toast instead of a view call.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.UnReadMsgCountBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.UnReadMsgCountProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.UnReadMsgCountInter;
import com.brirevio.bqchble.util.ToastUtils;

public class UnReadMsgCountImp extends BasePresenterCancel {

    private Context mContext;
    private UnReadMsgCountInter inter;


    public UnReadMsgCountImp(Context mContext, UnReadMsgCountInter inter) {
        this.mContext=mContext;
        this.inter=inter;
    }

    /**
     * The account id is taken as a parameter here, where other presenters read it from
     * UserManager.
     */
    public void getCount(int aId){
        UnReadMsgCountProtocol protocol=new UnReadMsgCountProtocol();
        protocol.setAid(aId);
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<UnReadMsgCountBean>() {
            @Override
            public void onSuccess(UnReadMsgCountBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                    // Three outcomes: a null result is passed to the view as null; a SERVICE_ERROR
                    // code shows a toast and skips the view; any other code, success or not, is
                    // forwarded unchanged for the view to judge.
                    if(result!=null){
                        if(result.respCode== CodeConfig.SERVICE_ERROR){
                            ToastUtils.show("网络连接失败，请稍候再试");
                        }else {
                            inter.unReadMsgCountSuccese(result,response);
                        }

                    }else{
                        inter.unReadMsgCountSuccese(result,response);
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
