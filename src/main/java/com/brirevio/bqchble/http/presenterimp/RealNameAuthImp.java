/*
 * Uploads real-name verification data as a file-upload POST and reports success to a
 * RealNameAuthInter view. The data is the name, ID type, code and address, the registration type
 * and three image files. A CustomProgressDialog is shown while the upload runs and hidden through
 * dismissTip on error or success. A network error shows a toast and never reaches the view.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.http.Protocol.RealNameAuthProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUpdateFilesInterface;
import com.brirevio.bqchble.http.view.RealNameAuthInter;
import com.brirevio.bqchble.util.ToastUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class RealNameAuthImp extends BasePresenterCancel {
    private Context mContext;
    private RealNameAuthInter inter;
    /**
     * Created on the first showTip and kept for the life of this presenter, so every show and
     * dismiss acts on the same dialog.
     */
    CustomProgressDialog customProgressDialog;

    public RealNameAuthImp(Context mContext, RealNameAuthInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams(String msisdn, String idName, String idType, String idCode, String idAddress, String regType, File pic1, File pic2, File facePic) {
        RealNameAuthProtocol realNameAuthProtocol = new RealNameAuthProtocol();
        realNameAuthProtocol.setMsisdn(msisdn);
        realNameAuthProtocol.setIdName(idName);
        realNameAuthProtocol.setIdType(idType);
        realNameAuthProtocol.setIdCode(idCode);
        realNameAuthProtocol.setIdAddress(idAddress);
        realNameAuthProtocol.setRegType(regType);
        realNameAuthProtocol.setPic1(pic1);
        realNameAuthProtocol.setPic2(pic2);
        realNameAuthProtocol.setFacePic(facePic);
        // The dialog is shown before the upload starts. onstart calls showTip again on the same
        // instance.
        showTip();
        realNameAuthProtocol.uploadFilesByPost(mContext, false, new HttpUpdateFilesInterface<BaseBean>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.show("网络连接失败，请稍候再试");
                dismissTip();
            }

            @Override
            public void onstart() {
                showTip();
            }

            @Override
            public void success(BaseBean bean, Call call, Response response) {
                // When the context is cancelled, this returns before dismissTip and before the
                // view call, so neither is touched.
                if (isCancel(mContext)) {
                    return;
                }
                dismissTip();
                inter.realNameAuthSuccess(bean, response);
            }
        });
    }

    private void showTip() {
        // Returns without building or showing a dialog when the context is cancelled or null.
        if (isCancel(mContext) | mContext == null) {
            return;
        }
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mContext);
        }
        customProgressDialog.show();
    }

    private void dismissTip() {
        // Uses the same guard as showTip. A dialog that was never created is simply left alone.
        if (isCancel(mContext) | mContext == null) {
            return;
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }
}
