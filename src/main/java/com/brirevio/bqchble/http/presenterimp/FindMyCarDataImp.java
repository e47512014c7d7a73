/*
 * Loads the my-car screen data for a VIN and data flag. With no network, it falls back to the copy
 * cached in UserManager. A fresh reply goes to the view and then replaces that cache, and a static
 * flag blocks overlapping requests.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.http.Protocol.FindMyCarDataProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FindMyCarDataInter;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 我的车界面各种数数据获取
 */
public class FindMyCarDataImp extends BasePresenterCancel {

    private FindMyCarDataInter inter;

    private Context mContext;

    public FindMyCarDataImp(Context context, FindMyCarDataInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    /**
     * Static, so the flag is shared by every instance. It is set in onStart and cleared after every
     * reply or error (onAfter), which allows one fetch in flight across the app.
     */
    public static boolean isGetDate;//是否正在获取数据

    public void requestParams(String vin, String dataFlag, boolean isShowLoading) {
        // When offline, the cached MyCarDataBean is delivered with a null response, so the view
        // must handle a null response. With no cache, the call does nothing, and no request is
        // made in either case.
        if (!NetworkUtil.isNetworkConnected(BqchBleApplication.getInstance())) {
            MyCarDataBean carData = UserManager.getInstance().getCarData();
            if (carData != null && inter != null) {
                inter.findMyCarDataSucceese(carData, null);
            }
            return;
        }

        // A call made while another request is in flight returns with no callback at all, so its
        // caller gets no data from this call.
        if (isGetDate) {
            return;

        }
        FindMyCarDataProtocol protocol = new FindMyCarDataProtocol();
                 protocol.setVehicleVin(vin);

        protocol.setDataFlag(dataFlag);

        // isShowLoading from the caller is passed straight through to the request.
        protocol.loadDataByPost(mContext, isShowLoading,"",  new HttpUtilsInterface<MyCarDataBean>() {
            @Override
            public void onStart(BaseRequest request) {
                isGetDate = true;
            }

            @Override
            public void onSuccess(MyCarDataBean baseBean, BaseResponse response) {
                // A cancelled screen skips both the view call and the cache update. The flag is
                // still cleared in onAfter.
                if (isCancel(mContext)) {
                    return;
                }
                // The view is called before the cache is written, so while the view handles the
                // new bean, UserManager still holds the previous one.
                inter.findMyCarDataSucceese(baseBean, response);
                UserManager.getInstance().saveCarData(baseBean);

                isGetDate = false;


            }

            // Errors only clear the flag: the view hears nothing, and the cache keeps its old
            // value.
            @Override
            public void onError(BaseResponse response, Exception e) {
                isGetDate = false;

            }

            @Override
            public void onAfter(String s, Exception e) {
                isGetDate = false;
            }
        });
    }


}
