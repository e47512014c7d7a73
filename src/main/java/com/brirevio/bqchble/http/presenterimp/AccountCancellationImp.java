/*
 * Sends an account cancellation POST for the current user and reports the outcome to an
 * AccountCancellationInter view. The caller supplies only the credential; the account id and
 * identifier come from the UserManager singleton at call time. Success and error both go through
 * the same view method, with a null bean marking the error case, and each is skipped when the
 * context is a destroyed Activity.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.AccountCancellationProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.AccountCancellationInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 账户注销
 */

public class AccountCancellationImp extends BasePresenterCancel {

    private AccountCancellationInter inter;
    private Context mContext;

    public AccountCancellationImp(Context mContext, AccountCancellationInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String credential) {
        AccountCancellationProtocol p = new AccountCancellationProtocol();
        p.setAid(UserManager.getInstance().getAid());
        p.setCredential(credential);
        p.setIdentifier(UserManager.getInstance().getUser());
        p.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // The response can arrive after the screen has closed; in that case isCancel
                // cancels requests tagged with the context and the view is left alone.
                if (isCancel(mContext)) {
                    return;
                }
                inter.AccountCancellationSuccess(baseBean, response);
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                if (isCancel(mContext)) {
                    return;
                }
                // The error path reuses the success callback with a null bean, so the view must
                // null-check the bean before reading it.
                inter.AccountCancellationSuccess(null, response);
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }
}
