/*
 * Fetches an access token with a GET, stores it in the UserManager singleton, then notifies an
 * optional GetTokenInter. Unlike the other presenters it does not extend BasePresenterCancel and
 * makes no isCancel check, so the token is saved whatever state the Context is in. A 401 error
 * starts another getToken call, bounded by the count field.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.TokenBean;
import com.brirevio.bqchble.http.Protocol.TokenProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.GetTokenInter;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

public class GetTokenPersenterImp {

    /**
     * Retry counter for 401 errors; it is only ever incremented, never reset, so the limit of
     * three retries covers every getToken call made through this instance, not each call
     * separately.
     */
    private int count = 0;
    private Context mContext;
    /**
     * May be null; the success path checks it before calling.
     */
    GetTokenInter inter;

    public GetTokenPersenterImp(Context context, GetTokenInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void getToken() {
        TokenProtocol protocol = new TokenProtocol();
        protocol.loadDataByGet(mContext, false, "", new HttpUtilsInterface<TokenBean>() {

            @Override
            public void onSuccess(TokenBean bean, BaseResponse response) {
                // The token is saved before the listener runs, so getTokenSuccess can rely on
                // UserManager already holding it. A null bean or null data only logs, and the
                // listener is not called.
                if (bean != null && bean.data != null) {
                    UserManager.getInstance().saveToken(bean.data.token);
                    if (null != inter) {
                        inter.getTokenSuccess(bean, response);
                    }
                } else {
                    LogUtil.d("获取token失败!!   11");
                }
            }

            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onAfter(String data, Exception e) {

            }

            @Override

            public void onError(BaseResponse response, Exception e) {
                if (response != null) {
                    // A 401 with count at 0, 1 or 2 starts another getToken call; once count
                    // reaches 3, or for any other code, the failure is only logged, as it is for a
                    // null response.
                    if (count < 3 && response.getCode() == 401) {
                        // token失效,则重新获取token
                        getToken();
                        count++;
                    } else {
                        LogUtil.d("获取token失败!!   22 ");
                    }
                } else {
                    LogUtil.d("获取token失败!!   22 ");
                }
            }
        });
    }

}
