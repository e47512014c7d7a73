/*
 * Uploads a user's avatar image and reports the BaseBean reply to an UploadHeadInter. uploadHead
 * puts the account id, image name and file on an UploadHeadProtocol and sends it as a file upload
 * rather than a plain post. The success callback forwards the reply unless isCancel flags the
 * context, and the error and start callbacks are empty.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.Protocol.UploadHeadProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUpdateFilesInterface;
import com.brirevio.bqchble.http.view.UploadHeadInter;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UploadHeadImp extends BasePresenterCancel {

    private Context mContext;
    private UploadHeadInter inter;


    public UploadHeadImp(Context mContext, UploadHeadInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    /**
     * The account id comes from the caller here, not from UserManager, so the caller chooses whose
     * avatar is replaced.
     */
    public void uploadHead(String aid, String headImgName, File headFile){
        UploadHeadProtocol protocol=new UploadHeadProtocol();
        protocol.setAid(aid);
        protocol.setHeadImgName(headImgName);
        protocol.setHeadFile(headFile);
        protocol.uploadFilesByPost(mContext, true, new HttpUpdateFilesInterface<BaseBean>() {
            @Override
            public void success(BaseBean result, Call call, Response response) {
                if (isCancel(mContext))
                    return;
                inter.uploadHeadSuccese(result,response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onstart() {

            }
        });




    }
}
