/*
 * Sends a remote-control instruction for a vehicle, with its climate settings and PIN, and reports
 * the outcome to a RemoteControlInter view. requestParams copies all eleven values onto a
 * RemoteControlProtocol and posts it with the caller's isPreload flag. Unlike the other classes
 * here, both outcomes reach the view. Success goes to remoteControlSuccess and failure to
 * remoteControlError, each skipped once isCancel reports the context as cancelled.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.http.Protocol.RemoteControlProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.RemoteControlInter;

/**
 * 远程控制
 */
public class RemoteControlImp extends BasePresenterCancel {
    private Context mContext;
    private RemoteControlInter inter;

    public RemoteControlImp(Context mContext, RemoteControlInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    /**
     * The numeric settings travel as ints and temperatureSet as a string. All values are passed as
     * given, with no range checks here.
     */
    public void requestParams(String identifier, String instruction, String pin, int airQuantity, int circulation, int coolHot,
                              int hotTime, String vin, int runTime, int switchControl, String temperatureSet, boolean isPreload) {
        RemoteControlProtocol remoteControlProtocol = new RemoteControlProtocol();
        remoteControlProtocol.setAirQuantity(airQuantity);
        remoteControlProtocol.setCirculation(circulation);
        remoteControlProtocol.setCoolHot(coolHot);
        remoteControlProtocol.setHotTime(hotTime);
        remoteControlProtocol.setIdentifier(identifier);
        remoteControlProtocol.setInstruction(instruction);
        remoteControlProtocol.setPin(pin);
        remoteControlProtocol.setVin(vin);
        remoteControlProtocol.setRunTime(runTime);
        remoteControlProtocol.setSwitchControl(switchControl);
        remoteControlProtocol.setTemperatureSet(temperatureSet);
        remoteControlProtocol.loadDataByPost(mContext, isPreload, "", new HttpUtilsInterface<RemoteControlBean>() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(RemoteControlBean result, BaseResponse response) {
                // A cancelled context receives no success call.
                if (isCancel(mContext)) {
                    return;
                }
                inter.remoteControlSuccess(result, response);
            }

            @Override
            public void onError(BaseResponse baseResponse, Exception e) {
                // The error path has the same guard, so a cancelled context receives neither
                // outcome.
                if (isCancel(mContext)) {
                    return;
                }
                inter.remoteControlError(baseResponse, e);
            }

            @Override
            public void onAfter(String url, Exception e) {

            }
        });
    }
}
