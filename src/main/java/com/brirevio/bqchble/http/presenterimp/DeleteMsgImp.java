/*
 * Sends a delete request for one message, identified by id, through DeleteMsgProtocol and passes a
 * successful reply to the DeleteMsgInter view. The error, start and after hooks are empty, so the
 * view hears only of successes.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.DeleteMsgProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.DeleteMsgInter;

public class DeleteMsgImp extends BasePresenterCancel {

    private DeleteMsgInter inter;

    private Context mContext;

    /**
     * Keeps the context, which is used both for the request and for the isCancel check, and keeps
     * the view that receives results.
     */
    public DeleteMsgImp(Context context, DeleteMsgInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    public void deleteMsg(String id) {
        DeleteMsgProtocol deleteMsgProtocol = new DeleteMsgProtocol();
        deleteMsgProtocol.setId(id);
        // Passes false in the position where other presenters pass their isShowLoading flag, and
        // the reply arrives through the anonymous callback below.
        deleteMsgProtocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<BaseBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseBean baseBean, BaseResponse response) {
                // When isCancel(mContext) reports true, the reply is dropped and the view is not
                // called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.deleteMsgSuccese(baseBean, response);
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
