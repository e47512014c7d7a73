/*
 * Deletes the current user's messages in one request and reports the reply to a
 * DeleteAllMessageInter view. Unlike the other presenters here, its entry point is
 * deleteAllMessage rather than requestParams, and its fields are package-private.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.DeleteAllMessageProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.DeleteAllMessageInter;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 删除所有消息
 */

public class DeleteAllMessageImp extends BasePresenterCancel {

    Context mContext;
    DeleteAllMessageInter inter;

    public DeleteAllMessageImp(Context mContext, DeleteAllMessageInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    /**
     * The caller's isRead value goes to the protocol unchanged; the only other field set is the
     * user identifier from UserManager.
     */
    public void deleteAllMessage(Integer isRead) {
        DeleteAllMessageProtocol p = new DeleteAllMessageProtocol();
        p.setIdentifier(UserManager.getInstance().getUser());
        p.setIsRead(isRead);
        // Runs with the false flag of loadDataByPost, fixed here rather than chosen by the caller.
        p.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // Skips the view for a destroyed Activity context and cancels that context's
                // tagged requests.
                if (isCancel(mContext)) {
                    return;
                }
                inter.deleteAllSuccese(baseBean, response);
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
