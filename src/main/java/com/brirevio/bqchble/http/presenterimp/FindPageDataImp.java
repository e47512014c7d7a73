/*
 * Requests one page of records for a VIN by page number and size, and forwards the result to
 * FindPageDataInter. Success and error share one view callback, and both are suppressed once
 * isCancel is true.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.FindPageDataBean;
import com.brirevio.bqchble.http.Protocol.FindPageDataProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FindPageDataInter;

/**
 * 分页查询数据
 */
public class FindPageDataImp extends BasePresenterCancel {

    FindPageDataInter inter;

    private Context mContext;

    public FindPageDataImp(Context context, FindPageDataInter inter) {
        this.mContext = context;
        this.inter = inter;
    }

    private int count = 0;

    /**
     * pageNum and pageSize are sent as given, with no bounds check or page tracking here, so the
     * caller must keep track of which page comes next.
     */
    public void requestParams(String vin, final int pageNum, final int pageSize, boolean isShowLoading) {

        // A new protocol object is built on every call, so overlapping page requests do not share
        // parameters.
        FindPageDataProtocol protocol = new FindPageDataProtocol();
        protocol.setVin(vin);

        protocol.setPageNum(pageNum);
        protocol.setPageSize(pageSize);

        // isShowLoading is passed through unchanged, so the caller decides whether a loading
        // indicator appears for each page.
        protocol.loadDataByPost(mContext, isShowLoading, "", new HttpUtilsInterface<FindPageDataBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(FindPageDataBean baseBean, BaseResponse response) {
                // A reply for a screen that isCancel reports as gone is dropped before the view is
                // called.
                if (isCancel(mContext)) {
                    return;
                }
                inter.findPageDataSucceese(baseBean, response);
            }

            // Errors reach the view through the success callback with a null bean, so
            // findPageDataSucceese must handle null. Like onSuccess, this path performs the
            // isCancel check.
            @Override
            public void onError(BaseResponse response, Exception e) {
                if (isCancel(mContext)) {
                    return;
                }

                inter.findPageDataSucceese(null, response);

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }




}
