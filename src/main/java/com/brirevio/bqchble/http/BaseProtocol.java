/*
 * Base class for request classes that each bind one endpoint and one response type. A subclass
 * supplies getUrl and may override getParamsMap, getJson or getFileParamsMap, and a caller then
 * picks one of the public GET, POST, PUT, DELETE, upload or download methods. Each method builds
 * an OkGo request tagged with the context and forwards OkGo's callbacks to the caller's interface.
 * GET, the first POST, upload and download add token, timestamp and sign headers; PUT and DELETE
 * add none; the second POST sends bearer-style headers. Both POST paths run verifyCode before
 * handing the body on, and one progress dialog field is shared by every request started on the
 * same instance.
 */
package com.brirevio.bqchble.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.http.httpinterface.HttpDownloadInterface;
import com.brirevio.bqchble.http.httpinterface.HttpUpdateFilesInterface;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.ui.LoginActivity;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.SHA256Util;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求框架类
 */

public abstract class BaseProtocol<RESTYPE> {

    /**
     * Holds the dialog of the latest request that asked for one. Requests that overlap on the same
     * instance share this field, so a later onBefore replaces the reference and every following
     * dismiss acts on the newer dialog.
     */
    CustomProgressDialog customProgressDialog;
    private int GETTOKENCOUNT = 0;
    public Map<String, String> paramsMap;
    /**
     * Keys are kept in ascending String.compareTo order, so "time", "appId", "name" iterate as
     * "appId", "name", "time" whatever the insertion order. The comparison is case-sensitive, so
     * "Zone" sorts before "appId", and a null key throws NullPointerException.
     */
    public Map<String, Object> paramsCompareMap = new TreeMap<String, Object>(
            new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    return obj1.compareTo(obj2);
                }
            });

    /**
     * get方式获取全部数据
     */
    public void loadDataByGet(final Context context,
                              final boolean hasProgress,
                              final String msg,
                              HttpUtilsInterface<RESTYPE> callBack) {
        // Only delegates. The request runs asynchronously, and results arrive through callBack's
        // onStart, onSuccess, onError and onAfter.
        loadDataFromByGet(context, hasProgress, msg, callBack);
    }

    /**
     * post方式获取全部数据
     */
    public void loadDataByPost(final Context context,
                               final boolean hasProgress,
                               final String msg,
                               HttpUtilsInterface<RESTYPE> callBack) {
        loadDataFromByPost(context, hasProgress, msg, callBack);
    }
    /**
     * post方式获取全部数据，返回原始字符串
     */
    public void loadDataByPost2(final Context context,
                               final boolean hasProgress,
                               final String msg,
                                HttpUtilsInterface<String> callBack) {
        // The callback is typed String, so the caller receives the raw body once verifyCode
        // accepts it, with no Gson parsing.
        loadDataFromByPost2(context, hasProgress, msg, callBack);
    }

    /**
     * 获取下载数据
     */
    public void downloadByGet(Context context, String destFileDir, String destFileName, HttpDownloadInterface callBack) {
        // This path shows no progress dialog and runs no verifyCode. OkGo's FileCallback writes
        // the body into destFileDir under destFileName.
        loadDataFromByDownload(context, callBack, destFileDir, destFileName);

    }


    /**
     * put方式修改数据
     */
    public void changeDataByPut(Context context,
                                boolean hasProgress,
                                HttpUtilsInterface<RESTYPE> callBack) {
        loadDataFromByPut(context, hasProgress, callBack);
    }

    /**
     * delete方式删除数据
     */
    public void deleteDateByDelete(Context context,
                                   boolean hasProgress,
                                   HttpUtilsInterface<RESTYPE> callBack) {
        deleteDataByDelete(context, hasProgress, callBack);
    }

    /**
     * delete方式删除数据
     */
    private void deleteDataByDelete(final Context context,
                                    final boolean hasProgress,
                                    final HttpUtilsInterface<RESTYPE> callBack) {
        // Sends a DELETE with form params from getParamsMap and without the token, timestamp and
        // sign headers that the GET and POST paths add. It uses the same cache key as PUT.
        OkGo.<String>delete(getUrl())
                .tag(context)
                .cacheKey("cachePutKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(getParamsMap())
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // A null context skips the dialog but still runs the request.
                        // callBack.onStart is called in both cases.
                        if (hasProgress && context != null) {
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.show();
                        }
                        callBack.onStart(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // There is no verifyCode here. The body is parsed straight into RESTYPE,
                        // which comes back null for an empty body or malformed JSON.
                        RESTYPE dataBean = parseGson(s);
                        callBack.onSuccess(dataBean, baseResp(response));
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter follows onSuccess or onError, so this second dismiss only
                        // repeats a close that has normally already happened.
                        callBack.onAfter(s, e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // response may be null when no HTTP reply arrived. baseResp then returns a
                        // BaseResponse whose fields are all left at their defaults.
                        callBack.onError(baseResp(response), e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
    }

    private void loadDataFromByPut(final Context context,
                                   final boolean hasProgress,
                                   final HttpUtilsInterface<RESTYPE> callBack) {


        // Follows the same flow as DELETE but uses the PUT method. Both send getParamsMap as form
        // params and add no signing headers.
        OkGo.<String>put(getUrl())
                .tag(context)
                .cacheKey("cachePutKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(getParamsMap())
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (hasProgress && context != null) {
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.show();
                        }
                        callBack.onStart(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RESTYPE dataBean = parseGson(s);
                        callBack.onSuccess(dataBean, baseResp(response));
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        callBack.onAfter(s, e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError(baseResp(response), e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
    }



    /**
     * Each subclass names its endpoint here. Every request method reads it afresh, so the URL may
     * depend on instance state set before the call.
     */
    public abstract String getUrl();

    /**
     * Hook for the JSON body that both POST paths pass to upJson. It returns null unless
     * overridden.
     */
    public String getJson(){
        return null;
    }

    /**
     * Hook for the multipart parts of uploadFilesByPost. Each entry becomes one part whose field
     * name is the map key.
     */
    public Map<String, File> getFileParamsMap() {
        return null;
    }

    public Map<String, FileInputStream> getFileInputStreamParamsMap() {
        return null;
    }

    /**
     * Hook for the form or query params that every request method passes to OkGo. It returns null
     * unless overridden.
     */
    public Map<String, String> getParamsMap() {
        return null;
    }

    /**
     * Uses HttpUpdateFilesInterface, whose onstart, success and onError callbacks differ from
     * HttpUtilsInterface. success receives the parsed body as an untyped Object.
     */
    public void uploadFilesByPost(Context context,final boolean hasProgress, HttpUpdateFilesInterface callBack){
        uploadFilesFromByPost(context,hasProgress,callBack);
    }

    private void uploadFilesFromByPost(final Context context, final boolean hasProgress, final HttpUpdateFilesInterface callBack) {
        // Only the upload sets its own read timeout (60 * 1000 = 60000 ms); the other paths keep
        // OkGo's default.
        PostRequest request= OkGo.<String>post(getUrl())
                .tag(context)
                .readTimeOut(60 * 1000)
                .params(getParamsMap())
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT);

        // timestamp is the current epoch time in milliseconds as decimal text, and tempToken is
        // the ten characters of the token at indices 60 to 69. sign is the SHA-256 of tempToken, a
        // fixed string and timestamp joined in that order. The header carries the same timestamp
        // string that went into the key, so the receiver can rebuild the sign.
        String token = UserManager.getInstance().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String tempToken="";

        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
            // The token must be at least 70 characters long. A shorter one makes substring throw
            // StringIndexOutOfBoundsException here, before the request is sent, and the exception
            // reaches the caller of uploadFilesByPost.
            tempToken=token.substring(60,70);
        } else {
            // With no stored token, the header is sent empty and tempToken stays "", so the key is
            // just the fixed string followed by the timestamp.
            request.headers("token", "");
        }
        String key = tempToken + "SIGN_SALT_PLACEHOLDER" + timestamp;
        String sign = SHA256Util.getSHA256StrJava(key);
        request.headers("timestamp", timestamp);
        request.headers("sign", sign);


        LogUtil.e("ParamsMap==>> "+getParamsMap());
        LogUtil.e("FileParamsMap==>> "+ GsonUtil.getInstance().returnGson().toJson(getFileParamsMap()));

        // A null map adds no file parts. A part is named by the map key and carries the file's own
        // name, so key "avatar" mapped to /x/a.png becomes field avatar with filename a.png; a
        // null File value fails at getName.
        Map<String, File> fileParamsMap = getFileParamsMap();
        if (fileParamsMap != null) {
            for (Map.Entry<String, File> entry : fileParamsMap.entrySet()) {
                String partName = entry.getKey();
                File file = entry.getValue();
                request.params(partName, file, file.getName());
            }
        }
        request.execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (hasProgress && context != null) {
                    customProgressDialog = new CustomProgressDialog(context);
                    customProgressDialog.show();
                }
                callBack.onstart();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("获得的json数据：", s + "");
                // The body is parsed into the declared type but passed on as Object, and no
                // verifyCode runs on upload, so every respCode reaches callBack.success.
                Object dataBean=parseGson(s);
                // When the context is an Activity that is destroyed or finishing, the dismiss is
                // skipped, because Android can throw when dismissing a dialog whose Activity
                // window is gone. A non-Activity context gets its dialog dismissed directly.
                if(customProgressDialog!=null&&customProgressDialog.isShowing()){
                    if(context instanceof Activity){
                        if(!((Activity)context).isDestroyed()&&!((Activity)context).isFinishing()){
                            customProgressDialog.dismiss();
                        }
                    }else {
                        customProgressDialog.dismiss();
                    }
                }
                callBack.success(dataBean,call,response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if(customProgressDialog!=null){
                    customProgressDialog.dismiss();
                }
                // The upload callback has no onAfter override, so on failure onError is the last
                // call the caller gets.
                callBack.onError(call,response,e);
            }

        });
    }

    private void loadDataFromByDownload(final Context context, final HttpDownloadInterface callBack, String destFileDir, String destFileName) {

        String url = getUrl();
        getFileParamsMap();
        // The request is typed File so that FileCallback can stream the body to disk. The signing
        // headers match the GET path, including the rule that a token must have at least 70
        // characters.
        GetRequest request = OkGo.<File>get(url)
                .tag(context)
                .params(getParamsMap());

        String token = UserManager.getInstance().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String tempToken = "";

        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
            tempToken = token.substring(60, 70);
        } else {
            request.headers("token", "");
        }
        String key = tempToken + "SIGN_SALT_PLACEHOLDER" + timestamp;
        String sign = SHA256Util.getSHA256StrJava(key);
        request.headers("timestamp", timestamp);
        request.headers("sign", sign);

        // success receives the File written to destFileDir/destFileName. downloadProgress forwards
        // the byte count so far, the total size, OkGo's progress value and the network speed
        // unchanged.
        request.execute(new FileCallback(destFileDir, destFileName) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                callBack.success(file, call, response);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                callBack.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onError(call, response, e);
            }
        });

    }

    private void loadDataFromByPost(final Context context,
                                    final boolean hasProgress,
                                    final String msg,
                                    HttpUtilsInterface<RESTYPE> callBack) {

        // Every step, header building included, sits inside this try. An exception thrown before
        // execute, for example from a token shorter than 70 characters, is only logged, and
        // callBack then receives no call at all.
        try {
            String url = getUrl();
            LogUtil.e("url====>> " + url);

            PostRequest request = OkGo.<String>post(url)
                    .tag(context)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.DEFAULT);

            String token = UserManager.getInstance().getToken();
            String timestamp = System.currentTimeMillis() + "";
            String tempToken = "";

            if (!TextUtils.isEmpty(token)) {
                request.headers("token", token);
                tempToken = token.substring(60, 70);
            } else {
                request.headers("token", "");
            }

            String key = tempToken + "SIGN_SALT_PLACEHOLDER" + timestamp;
            String sign = SHA256Util.getSHA256StrJava(key);
            request.headers("timestamp", timestamp);
            request.headers("sign", sign);


            LogUtil.e("json==>> " + getJson());
            // Both the getParamsMap form params and the getJson body are set on the same request,
            // and the JSON text is logged first.
            request.params(getParamsMap())
                    .upJson(getJson())
                    .execute(new StringCallback() {

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // A dialog this instance already has showing is reused rather than
                            // stacked. Only a new dialog gets msg as its title.
                            if (hasProgress && context != null && (customProgressDialog == null || !customProgressDialog.isShowing())) {
                                customProgressDialog = new CustomProgressDialog(context);
                                customProgressDialog.setTitleStr(msg);
                                customProgressDialog.show();
                            }
                            callBack.onStart(request);
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The dialog closes before verifyCode, which may open the login screen
                            // or a message for the returned code. callBack.onSuccess runs only
                            // when verifyCode returns true; for a rejected code the caller still
                            // gets onAfter but neither onSuccess nor onError.
                            LogUtil.e("获得的json数据：", s + "");

                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            // 验证code
                            if(verifyCode(context, s)) {
                                // 验证通过之后才开始解析json
                                RESTYPE dataBean = parseGson(s);
                                callBack.onSuccess(dataBean, baseResp(response));
                            }

                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            callBack.onAfter(s, e);
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                            // The network-failure toast appears for every error OkGo reports,
                            // including an HTTP error status, before callBack.onError runs.
                            ToastUtils.show("网络连接失败，请检查网络");
                            callBack.onError(baseResp(response), e);
                        }

                    });
        }catch (Exception e){
            // Exceptions caught here are only printed and logged at debug level, and no callback
            // is invoked.
            e.printStackTrace();
            LogUtil.d(e.toString());
        }

    }

    /**
     * json传参的post请求，回调原始字符串
     */
    private void loadDataFromByPost2(final Context context,
                                    final boolean hasProgress,
                                    final String msg,
                                    HttpUtilsInterface<String> callBack) {

        // Unlike the signed paths, no timestamp or sign is sent. Authorization carries "Bearer "
        // plus the login token, identifier carries the stored user, and the token header carries
        // the stored uuid rather than the login token. Each header is added only when its value is
        // non-empty.
        String url = getUrl();
        LogUtil.e("url====>> " + url);

        PostRequest request = OkGo.<String>post(url)
                .tag(context)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT);

        String token = UserManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            request.headers("Authorization", "Bearer "+token);
        }
        String identifier = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(identifier)) {
            request.headers("identifier", identifier);
        }
        String uuid = UserManager.getInstance().getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            request.headers("token", uuid);
        }

        LogUtil.e("json==>> " + getJson());
        request.params(getParamsMap())
                .upJson(getJson())
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Unlike the first POST variant, this path creates a new dialog even when
                        // one is already showing.
                        if (hasProgress && context != null) {
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.setTitleStr(msg);
                            customProgressDialog.show();
                        }
                        callBack.onStart(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When verifyCode rejects the body, this callback leaves the dialog open
                        // and onAfter closes it; callBack.onSuccess is skipped.
                        LogUtil.e("获得的json数据：", s + "");

                        // 验证code
                        if(verifyCode(context, s)) {
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                            // The raw body s is the result, so any parsing is left to the caller.
                            callBack.onSuccess(s, baseResp(response));
                        }

                    }

                    @Override
                    public void onAfter(String str, Exception e) {
                        super.onAfter(str, e);
                        callBack.onAfter(str, e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        // A toast is shown before the caller's onError runs.
                        ToastUtils.show("网络连接失败，请检查网络");
                        callBack.onError(baseResp(response), e);
                    }

                });

    }

    /**
     * Copies the status code, reason phrase, protocol name and isSuccessful from the OkHttp
     * response; a 404 reply, for example, yields code 404 and success false. A null response
     * leaves every field of the new BaseResponse at its default.
     */
    private BaseResponse baseResp(Response response) {
        BaseResponse baseResponse = new BaseResponse();
        if (response != null) {
            int code = response.code();
            baseResponse.setCode(code);
            baseResponse.setMessage(response.message() + "");
            baseResponse.setProtocol(response.protocol().toString() + "");
            baseResponse.setSuccess(response.isSuccessful());
        }
        return baseResponse;
    }

    /**
     * Reads the integer respCode from the body and acts on known codes. It returns true to let the
     * caller continue and false to stop it. A body that is not a JSON object, or lacks respCode,
     * makes the parse throw and returns false, while any code not listed falls out of the switch
     * and returns true.
     */
    public boolean verifyCode(Context context, String s) {
        try {
            JSONObject json = new JSONObject(s);
            int respCode = json.getInt("respCode");
            switch (respCode) {
                // Code 20202 breaks out of the switch, so the method returns true and the caller
                // still parses the body. The logout, the closing of all activities and the jump to
                // LoginActivity with loginOther=1 run only when the top Activity's class name does
                // not contain LoginActivity, so a repeated 20202 while that screen is on top does
                // nothing more.
                case 20202:
                    Activity topActivity = com.brirevio.bqchble.util.AcUtils.getTopActivity();
                    if (topActivity != null && !topActivity.getClass().getName().contains("LoginActivity")) {
                        com.brirevio.bqchble.util.AcUtils.exitAllActivity2();
                        topActivity.startActivity(new Intent(topActivity, LoginActivity.class).putExtra("loginOther", 1));
                        LoginSateUtil.exitLogin(BqchBleApplication.getInstance(), false);
                    }
                    break;
                case 10001:
                    // FLAG_ACTIVITY_NEW_TASK is set because starting an Activity from a context
                    // that is not an Activity requires it, and context here may be any Context.
                    Intent intent = new Intent(context, com.brirevio.bqchble.dialog.MessageDialog.class);
                    intent.putExtra("type", "10");
                    intent.putExtra("msg", "您的账号在其他设备登录");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return false;
                case 21003:
                    // Stores login way "1", sets CodeConfig.BleStatus to 0 and closes the tracked
                    // activities before LoginActivity is started from context. The caller is then
                    // stopped.
                    UserManager.getInstance().saveLoginWay("1");
                    CodeConfig.BleStatus = 0;
                    com.brirevio.bqchble.util.AcUtils.exitAllActivity2();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return false;
                case 111:
                    ToastUtils.show("车辆信息错误");
                    return false;
                case 20114:
                    ToastUtils.show("操作失败，该账号已绑定过车辆");
                    ((Activity) context).finish();
                    return false;
                case 21006:
                    ToastUtils.show("操作过于频繁，请稍候再试");
                    return false;
                case 1001:
                    ToastUtils.show("查询不到相关数据");
                    return false;
                // Code 500 returns true, so the body continues to the caller. When the top
                // Activity's local class name is exactly ui.SplashActivity, MainActivity is also
                // started from context.
                case 500:
                    if (com.brirevio.bqchble.util.AcUtils.getTopActivity() != null) {
                        if (com.brirevio.bqchble.util.AcUtils.getTopActivity().getLocalClassName().equals("ui.SplashActivity")) {
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                    }
                    return true;
                case 11003:
                    ToastUtils.show("输入的登录密码错误");
                    return false;
                case 11010:
                    ToastUtils.show("该账号已被锁定或者注销,请联系工作人员");
                    return false;
                case 20108:
                    ToastUtils.show("iccid或者msisdn与终端不一致");
                    return false;
                case 11029:
                    ToastUtils.show("该车辆还没有被绑定");
                    return false;
                case 11024:
                    ToastUtils.show("验证码错误");
                    return false;
                case 11002:
                    ToastUtils.show("该手机号码已注册");
                    return false;
                case 11042:
                    // Some cases pass their message to ChangeVehicleDialog2.create and others to
                    // ToastUtils. Either way the caller receives false.
                    ChangeVehicleDialog2.create("注册验证码错误多次 , 账号已被禁用10分钟");
                    return false;
                case 999:
                    ToastUtils.show("");
                    return false;
                case 11035:
                    ChangeVehicleDialog2.create("请输入正确VIN码");
                    return false;
                case 20009:
                    ToastUtils.show("VIN码与身份信息不一致");
                    return false;
                case 6001:
                    ChangeVehicleDialog2.create("分享失败，该手机号码未注册");
                    return false;
                case 6002:
                    ChangeVehicleDialog2.create("分享失败，该用户已拥有蓝牙钥匙");
                    return false;
                case 6003:
                    ChangeVehicleDialog2.create("分享失败，该用户已拥有蓝牙钥匙");
                    return false;
                case 6005:
                    ChangeVehicleDialog2.create("请先收回分享的钥匙之后再解除绑定");
                    return false;
                case 6004:
                    ChangeVehicleDialog2.create("绑车失败，请先归还蓝牙钥匙");
                    return false;
                case 6006:
                    ChangeVehicleDialog2.create("解绑失败，该车辆正被分享中，请先在‘钥匙记录’功能中收回所有已分享的钥匙");
                    return false;
                case 11023:
                    ToastUtils.show("验证码超时，请重新获取");
                    return false;
                case 11025:
                    ToastUtils.show("姓名不是购车预留姓名");
                    return false;
                case 11026:
                    ChangeVehicleDialog2.create("电话号码不是购车预留的电话号码");
                    return false;
                case 11027:
                    ToastUtils.show("请输入正确的身份证号码");
                    return false;
            }
            // Covers every code absent from the switch, and also 20202, whose break lands here.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadDataFromByGet(final Context context,
                                   final boolean hasProgress,
                                   final String msg,
                                   HttpUtilsInterface<RESTYPE> callBack) {

        // Builds a GET with the same signed headers as the first POST path. Here the 70-character
        // token rule is not inside a try, so a shorter token throws to the caller of
        // loadDataByGet.
        String url = getUrl();
        LogUtil.e("url==>> " + url);
        GetRequest request = OkGo.<String>get(url)
                .tag(context)
                .cacheKey("cacheGetKey")
                .cacheMode(CacheMode.DEFAULT);

        String token = UserManager.getInstance().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String tempToken = "";

        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
            tempToken = token.substring(60, 70);
        } else {
            request.headers("token", "");
        }

        String key = tempToken + "SIGN_SALT_PLACEHOLDER" + timestamp;
        String sign = SHA256Util.getSHA256StrJava(key);
        request.headers("timestamp", timestamp);
        request.headers("sign", sign);

        // GET runs no verifyCode. Every body OkGo delivers to onSuccess is parsed and passed on
        // whatever its respCode.
        request.params(getParamsMap())
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Like the first POST variant, an already showing dialog is reused and msg
                        // titles only a newly created one.
                        if (hasProgress && context != null && (customProgressDialog == null || !customProgressDialog.isShowing())) {
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.setTitleStr(msg);
                            customProgressDialog.show();
                        }
                        callBack.onStart(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("获得的json数据：", s + "");

                        // The parse and the caller's onSuccess run before the dismiss below, so an
                        // exception thrown from either leaves the dismiss to onAfter.
                        RESTYPE dataBean = parseGson(s);
                        callBack.onSuccess(dataBean, baseResp(response));


                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);

                        callBack.onAfter(s, e);

                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The caller's onError runs after the dialog is dismissed.
                        super.onError(call, response, e);
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        callBack.onError(baseResp(response), e);
                    }
                });
    }

    private RESTYPE parseGson(String s) {
        // A null or empty body returns null without touching Gson.
        if (TextUtils.isEmpty(s))
            return null;
        RESTYPE bean = null;
        try {
            // 取子类声明的泛型类型
            Type type = getClass().getGenericSuperclass();
            Class<RESTYPE> cls = (Class<RESTYPE>) ((ParameterizedType) type).getActualTypeArguments()[0];

            Gson gson = GsonUtil.getInstance().returnGson();

            // Only JsonSyntaxException is caught. Malformed JSON is logged and yields null, so the
            // callers' onSuccess can receive a null RESTYPE.
            bean = gson.fromJson(s, cls);
        } catch (JsonSyntaxException e) {
            LogUtil.e("Gson解析错误" + "=======");
        }
        return bean;
    }
}
