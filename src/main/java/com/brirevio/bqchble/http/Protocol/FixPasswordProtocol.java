/*
 * Builds the body for a password change from an account, the current password and a new
 * credential. getJson puts the account in as the request's identifier and runs both password
 * values through SecurityUtils.md5. It then serializes the FixPasswordRequest with GsonUtil's
 * Gson, and getUrl returns the fixed updatePassword endpoint.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.FixPasswordRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.SecurityUtils;

public class FixPasswordProtocol extends BaseProtocol<BaseBean> {


    private String account;
    private String password;
    private String newCredential;




    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The getters return the values as they were set, not the md5 results that go into the body.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewCredential() {
        return newCredential;
    }

    public void setNewCredential(String newCredential) {
        this.newCredential = newCredential;
    }

    @Override
    public String getJson() {
        FixPasswordRequest fixPasswordRequest = new FixPasswordRequest();
        fixPasswordRequest.setIdentifier(account);
        fixPasswordRequest.setCredential(SecurityUtils.md5(password));
        // Both values take the same md5 step, so the current and new credentials are sent in the
        // same form.
        fixPasswordRequest.setNewCredential(SecurityUtils.md5(newCredential));

        return GsonUtil.getInstance().returnGson().toJson(fixPasswordRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/account/updatePassword";
    }
}
