/*
 * Requests user data for a given identifier and passes the reply, parsed as a LoginBean, to a
 * UserDataInter. request sets the identifier on a UserDataProtocol and posts it. The view is
 * called only from onSuccess and only when isCancel does not flag the stored context; failures
 * produce no callback.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.Protocol.UserDataProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.UserDataInter;

public class UserDataImp extends BasePresenterCancel {

    private Context mContext;
    private UserDataInter inter;


    public UserDataImp(Context mContext, UserDataInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void request(String identifier){
        UserDataProtocol protocol=new UserDataProtocol();
        protocol.setIdentifier(identifier);
        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result, BaseResponse response) {
                if (isCancel(mContext))
                    return;
                inter.userDataSuccess(result,response);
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
