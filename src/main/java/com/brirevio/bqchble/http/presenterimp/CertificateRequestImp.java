/*
 * Requests a certificate for this device. It sends the account id, the device IMEI, a readable
 * device name and a CSR from StoreUtils, and forwards the CertificateRequestBean reply to a
 * CertificateRequestInter view. The method takes no arguments: every value is gathered from the
 * application, UserManager, Build and StoreUtils at call time.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;
import android.os.Build;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.http.Protocol.CertificateRequestProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.CertificateRequestInter;
import com.brirevio.bqchble.util.StoreUtils;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 功能描述：请求证书
 */

public class CertificateRequestImp extends BasePresenterCancel {

    private CertificateRequestInter inter;
    private Context mContext;

    public CertificateRequestImp(Context mContext, CertificateRequestInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    public void requestParams() {
        CertificateRequestProtocol p = new CertificateRequestProtocol();
        p.setAid(UserManager.getInstance().getAid());
        p.setEquipId(BqchBleApplication.getIMEI());
        // Brand and model are joined by a single space; for example, brand X and model Y are sent
        // as "X Y".
        p.setEquipName(Build.BRAND + " " + Build.MODEL); //手机品牌和型号
        p.setUserCsr(StoreUtils.generateCSR());
        p.loadDataByPost(mContext, false, "", new HttpUtilsInterface<CertificateRequestBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(CertificateRequestBean baseBean, BaseResponse response) {
                // Drops the reply for a destroyed Activity context, after cancelling that
                // context's tagged requests.
                if (isCancel(mContext)) {
                    return;
                }
                inter.certificateRequestSuccese(baseBean, response);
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
