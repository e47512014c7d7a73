/*
 * Builds the JSON body and fixed endpoint for an account-cancellation request, with BaseBean as
 * the response type. Callers set the identifier, aid and credential first. getJson then copies
 * them into an AccountCancellationRequest and serializes it with the Gson returned by GsonUtil.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.AccountCancellationRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.SecurityUtils;

public class AccountCancellationProtocol extends BaseProtocol<BaseBean> {


    private String identifier;
 
    private long aid;
 private String credential;




    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    @Override
    public String getJson() {
        AccountCancellationRequest accountCancellationRequest = new AccountCancellationRequest();
        accountCancellationRequest.setAid(aid);
        // Only the credential goes through SecurityUtils.md5. The identifier and aid go in as set,
        // and an aid that was never set stays 0.
        accountCancellationRequest.setCredential(SecurityUtils.md5(credential));
        accountCancellationRequest.setIdentifier(identifier);
        return GsonUtil.getInstance().returnGson().toJson(accountCancellationRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/account/cancellation";
    }
}
