package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.BaseBodyRequest, written from its callers (http/BaseProtocol):
 * the body of a POST/PUT/DELETE. upJson gives an application/json body; files make it multipart/form-data
 * (the params as form parts beside them); otherwise the params are a form body.
 */

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;
    /** 上传的文件：{key, File, fileName} */
    protected final List<Object[]> fileParams = new ArrayList<>();

    public BaseBodyRequest(String url) {
        super(url);
    }

    /** 以json作为请求体，null时仍按表单/文件提交 */
    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** 添加一个上传文件，请求体变为multipart/form-data */
    @SuppressWarnings("unchecked")
    public R params(String key, File file, String fileName) {
        fileParams.add(new Object[]{key, file, fileName});
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        // When files are added, this stub sends multipart and drops the JSON, unlike OkGo 2.x,
        // whose upJson content takes precedence over the params and files whenever it is set.
        if (json != null && fileParams.isEmpty()) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Object[] fileParam : fileParams) {
                String fileName = (String) fileParam[2];
                String contentType = URLConnection.guessContentTypeFromName(fileName);
                if (contentType == null) contentType = "application/octet-stream";
                multipart.addFormDataPart((String) fileParam[0], fileName,
                        RequestBody.create(MediaType.parse(contentType), (File) fileParam[1]));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }
}
