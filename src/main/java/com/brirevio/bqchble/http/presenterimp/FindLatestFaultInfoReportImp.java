/*
 * Runs a remote fault check in stages. startCheck posts a read-fault-code command and, on success,
 * waits 2 s before calling queryState with the command's send time. queryState polls the
 * instruction status every second while it is 2, up to 30 s after startCheck. When the command
 * succeeds, scheduleReportPoll clears pending tasks, stamps checkeResultTime and calls
 * requestParams(true), which fetches the latest fault report each second until its time is later
 * than the send time. All retries go through one main-looper Handler, and one reusable progress
 * dialog is shown and dismissed along the way.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.CheckingBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.bean.ECUFBean;
import com.brirevio.bqchble.bean.FindLatestFaultInfoReportBean;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.http.Protocol.FindLatestFaultInfoReportProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.FindLatestFaultInfoReportInter;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 最新故障查询
 */
public class FindLatestFaultInfoReportImp extends BasePresenterCancel {

    private FindLatestFaultInfoReportInter inter;

    private Context mContext;

    /**
     * Created lazily by showDialog and then reused, so repeated shows during polling update one
     * dialog instead of stacking new ones.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Stamped by startCheck. queryState measures its 30 s limit from here, so the limit covers the
     * first request, the 2 s wait and every status poll.
     */
    private long startCheckTime;
    /**
     * Gives the report poll its own window, separate from startCheckTime, so time already spent on
     * status polling does not count against it.
     */
    private long checkeResultTime;

    /**
     * Nothing resets this between checks, so it carries over from one check to the next for the
     * life of the presenter.
     */
    private String lastCheckTIme;//记录最后一次检测时间

    public FindLatestFaultInfoReportImp(Context context, FindLatestFaultInfoReportInter inter) {
        this.mContext = context;
        this.inter = inter;
    }


    /**
     * With isShowToast false, this is a one-shot fetch with no timeout, no toast and a dialog
     * without the wait title, and the report is delivered whatever its time. With true, it is one
     * step of the polling loop.
     */
    public void requestParams(boolean isShowToast) {
        // The 30000 ms window counts from checkeResultTime, which scheduleReportPoll sets. Before
        // that it is 0, so a call with true times out at once.
        if (System.currentTimeMillis() - checkeResultTime > 30 * 1000 &&
                isShowToast) {


            ToastUtils.show("检测超时，请重试");
            disMissDialog();

            return;
        }

        FindLatestFaultInfoReportProtocol protocol = new FindLatestFaultInfoReportProtocol();
        protocol.setVehicleVin(UserManager.getInstance().getVehicleVin());


        protocol.loadDataByPost(mContext, false, "", new HttpUtilsInterface<FindLatestFaultInfoReportBean>() {
            @Override
            public void onStart(BaseRequest request) {
                // Each poll calls showDialog again. The existing dialog is reused, and show is
                // skipped while it is already visible.
                showDialog(isShowToast);
            }

            @Override
            public void onSuccess(FindLatestFaultInfoReportBean findLatestFaultInfoReportBean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                if (isShowToast) {

                    // In polling mode, a missing bean, data, realtimeFaultCode or report time ends
                    // the check with the conditions-not-met toast instead of polling again.
                    if (findLatestFaultInfoReportBean == null || findLatestFaultInfoReportBean.data == null
                            || findLatestFaultInfoReportBean.data.realtimeFaultCode == null ||
                            findLatestFaultInfoReportBean.data.realtimeFaultCode.reportTimeString == null
                    ) {
                        disMissDialog();
                        ToastUtils.show("检测条件不满足");

                        return;
                    }

                    // A report not newer than mSendTimeStr predates the command, so the poll
                    // retries after 1 s until the timeout at the top of requestParams ends it.
                    // Example: with a send time of 10:00:05, a report at 10:00:03 retries and a
                    // report at 10:00:07 succeeds.
                    if (!isHasNewReportDate(findLatestFaultInfoReportBean.data.realtimeFaultCode.reportTimeString)) {
                        //一秒后再次查询
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isCancel(mContext)) {
                                    return;

                                }
                                requestParams(true);
                            }
                        }, 1000);
                        return;
                    }

                }


                // In polling mode, this point is reached only after a report newer than the
                // command has arrived.
                if (isShowToast) {
                    ToastUtils.show("检测成功");
                }

                disMissDialog();


                // Null cases still go to the view, so findLatestFaultInfoReporSucceese must accept
                // a null bean or null nested fields. This can only happen with isShowToast false,
                // because polling mode returned earlier.
                if (findLatestFaultInfoReportBean == null || findLatestFaultInfoReportBean.data == null
                        || findLatestFaultInfoReportBean.data.realtimeFaultCode == null ||
                        findLatestFaultInfoReportBean.data.realtimeFaultCode.reportTimeString == null
                ) {
                    inter.findLatestFaultInfoReporSucceese(findLatestFaultInfoReportBean, response);

                } else {
                    // TextUtils.equals treats null and text as different, so the first report
                    // after construction is always delivered. A later report with the same time as
                    // the last delivered one is skipped.
                    if (!TextUtils.equals(lastCheckTIme, findLatestFaultInfoReportBean.data.realtimeFaultCode.reportTimeString)) {
                        inter.findLatestFaultInfoReporSucceese(findLatestFaultInfoReportBean, response);
                    }

                    lastCheckTIme = findLatestFaultInfoReportBean.data.realtimeFaultCode.reportTimeString;

                }


            }

            // An error dismisses the dialog and ends the chain. No retry is scheduled and the view
            // is not told.
            @Override
            public void onError(BaseResponse response, Exception e) {
                disMissDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

    /**
     * startCheckTime is stamped before the request is sent, so the 30 s queryState limit also
     * counts the network time of this first call.
     */
    public void startCheck() {
        startCheckTime = System.currentTimeMillis();

        // An inline BaseProtocol supplies the JSON body and the URL directly instead of a
        // dedicated Protocol class.
        new BaseProtocol<ECUFBean>() {


            @Override
            public String getJson() {
                // The body carries the VIN and the user identifier from UserManager plus fixed
                // channel and requestParams values, serialized with the shared Gson instance.
                HashMap<String, String> paramsMap = new HashMap<>(4);
                paramsMap.put("vin", UserManager.getInstance().getVehicleVin());
                paramsMap.put("channel", "2");
                paramsMap.put("requestParams", "0x30");
                paramsMap.put("identifier", UserManager.getInstance().getUser());

                return GsonUtil.getInstance().returnGson().toJson(paramsMap);
            }

            @Override
            public String getUrl() {
                return "https://mobilegw.vehicle.example:8753/v1/remoteControl/readVehicleECUFaultCode";
            }
        }.loadDataByPost(mContext, false, "", new HttpUtilsInterface<ECUFBean>() {
            @Override
            public void onStart(BaseRequest request) {
                showDialog(true);

            }

            @Override
            public void onSuccess(ECUFBean ecufBean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }

                // respCode 20109, 2000 or 3001 ends the check with the vehicle-offline toast. A
                // success code also needs data.sendTimeStr, because that time is both the status
                // query key and the reference for the report comparison.
                if (ecufBean.respCode == 20109 || ecufBean.respCode == 2000 || ecufBean.respCode == 3001) {
                    ToastUtils.show("车辆不在线");
                    disMissDialog();

                } else if (ecufBean.respCode == CodeConfig.SUCCESE && ecufBean.data != null && ecufBean.data.sendTimeStr != null) {

                    // The 2 s delay is posted on handler, so cancelCheck can drop it before
                    // queryState runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryState(ecufBean.data.sendTimeStr);
                        }
                    }, 1000 * 2);


                } else {
                    ToastUtils.show("检测条件不满足");

                    disMissDialog();

                }
            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                disMissDialog();


            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });

    }

    /**
     * Each call checks the 30 s limit from startCheckTime before sending, so polling stops even if
     * the status stays at 2.
     */
    private void queryState(final String sendTimeStr) {


        if (System.currentTimeMillis() - startCheckTime > 30 * 1000) {
            disMissDialog();
            ToastUtils.show("检测超时，请重试");

            return;
        }

        // Stored for isHasNewReportDate, which compares report times against it once the report
        // poll begins.
        mSendTimeStr = sendTimeStr;

        new BaseProtocol<CheckingBean>() {


            @Override
            public String getJson() {
                HashMap<String, String> paramsMap = new HashMap<>(1);
                paramsMap.put("sendTimeStr", sendTimeStr);
                return GsonUtil.getInstance().returnGson().toJson(paramsMap);
            }

            @Override
            public String getUrl() {
                return "https://mobilegw.vehicle.example:8753/v1/remoteControl/findInstructionStatus";
            }
        }.loadDataByPost(mContext, false, "", new HttpUtilsInterface<CheckingBean>() {
            @Override
            public void onStart(BaseRequest request) {
                showDialog(true);
            }

            @Override
            public void onSuccess(CheckingBean checkingBean, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                if (checkingBean.data != null && checkingBean.respCode == CodeConfig.SUCCESE) {

                    // Status 2 queries again after 1 s. Status 0 with reply data and an execute
                    // result of 0 moves on to the report poll. Any other combination ends the
                    // check.
                    if (checkingBean.data.instructionsStatus == 2) {
                        // The Thread object is only posted as a Runnable: its run executes on the
                        // main looper and no thread is started.
                        handler.postDelayed(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                if (isCancel(mContext)) {
                                    return;

                                }
                                queryState(sendTimeStr);
                            }
                        }, 1000);
                    } else if (checkingBean.data.instructionsStatus == 0 && checkingBean.data.replyData != null &&
                            checkingBean.data.getExecuteResult() == 0) {  //0执行成功


                        scheduleReportPoll();
                    } else {
                        ToastUtils.show("检测条件不满足");
                        disMissDialog();
                    }

                } else {

                    ToastUtils.show("检测条件不满足");

                    disMissDialog();

                }

            }

            @Override
            public void onError(BaseResponse response, Exception e) {
                disMissDialog();


            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });

    }

    //记录时间搓
    private void scheduleReportPoll() {
        // cancelCheck removes every pending task on handler before the report poll is queued, so
        // no leftover status retry can run alongside it.
        cancelCheck();


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCancel(mContext)) {
                    return;

                }
                // Stamped inside the delayed task, just before the first report request, so the
                // report window starts after this 1 s wait.
                checkeResultTime = System.currentTimeMillis();

                requestParams(true);
            }
        }, 1000);

    }

    /**
     * Every delayed step of the check is posted on this main-looper handler, so
     * removeCallbacksAndMessages(null) in cancelCheck stops the whole chain at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void cancelCheck() {
        handler.removeCallbacksAndMessages(null);

    }


    /**
     * 显示加载
     */
    private void showDialog(boolean showWaitTitle) {
        // Skips all UI work once isCancel is true, so no dialog is created or shown for a screen
        // that is gone.
        if (isCancel(mContext)) {
            return;

        }
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mContext);
        }
        // Passing false clears a title left over from an earlier polling call on the reused
        // dialog.
        if (showWaitTitle) {
            customProgressDialog.setTitle("车辆检测中,\n请耐心等待");

        } else {
            customProgressDialog.setTitle(null);

        }
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    /**
     * 取消加载
     */
    private void disMissDialog() {
        // Skips dismissing after cancellation, so a dialog is never touched for a screen isCancel
        // reports as gone.
        if (isCancel(mContext)) {
            return;

        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }


    private String mSendTimeStr;//发送故障读取命令的时间

    /**
     * Both mSendTimeStr and report times are parsed with this pattern. A string in any other shape
     * fails to parse and counts as no new report.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 是否有新的报文  判断
     *
     * @param reportTimeString
     * @return
     */
    private boolean isHasNewReportDate(String reportTimeString) {

        // Defaults to false, so a null time or a parse failure (caught as Throwable) makes the
        // poll retry rather than succeed.
        boolean isHasNewReportDate = false;//是否有新的车辆故障数据

        if (mSendTimeStr != null && reportTimeString != null) {
            try {
                // The comparison is strict, so a report stamped with the same second as the
                // command is not treated as new.
                if (format.parse(mSendTimeStr).getTime() < format.parse(reportTimeString).getTime()) {
                    isHasNewReportDate = true;

                }
            } catch (Throwable e) {
            }


        }
        return isHasNewReportDate;
    }
}
