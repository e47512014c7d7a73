package com.brirevio.bqchble.http.httpinterface.response;

/**
 * HTTP 响应信息, filled by BaseProtocol.baseResp from the okhttp Response. code is the HTTP status,
 * not the respCode of the body; with no response (network failure) every field keeps its default.
 */
public class BaseResponse {

    private int code;
    private String message;
    private String protocol;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
