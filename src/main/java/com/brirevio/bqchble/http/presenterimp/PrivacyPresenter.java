/*
 * Compares the server's current privacy-notice version with the one saved in UserManager and
 * records whether the notice should be shown again. query builds an inline BaseProtocol whose only
 * override is the URL, then sends a GET without a context. The success callback does all the work,
 * writing the show flag and the version through UserManager. Screens read the outcome from there;
 * there is no view callback.
 */
package com.brirevio.bqchble.http.presenterimp;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.PrivacyBean;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.sp.UserManager;

public class PrivacyPresenter extends BasePresenterCancel {

    public void query() {
        BaseProtocol<PrivacyBean> privacyProtocol = new BaseProtocol<PrivacyBean>() {
            @Override
            public String getUrl() {
                return "https://api.example:8753/v1/appDirectionsInfo/getAppDirectionsVersion";
            }
        };
        // A null context is passed and no isCancel check is made, so the result is handled whether
        // or not any screen is open.
        privacyProtocol.loadDataByGet(null, false, null, new HttpUtilsInterface<PrivacyBean>() {

            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(PrivacyBean result, BaseResponse response) {
                // Any exception, for example a NumberFormatException from a non-numeric version,
                // is swallowed by the catch. The stored flag and version then stay as they were.
                try {
                    // A missing body, missing data or an empty version leaves the stored values
                    // untouched.
                    if (null == result || result.getData() == null) {
                        return;
                    }

                    if (StringUtil.isEmpty(result.getData().getVersion())) {
                        return;
                    }
                    String version = result.getData().getVersion();
                    String privacyVersion = UserManager.getInstance().getPrivacyVersion();
                    // On the first check no local version is stored yet. The server version is
                    // saved and the flag is set to false, so the notice is not shown for that
                    // version.
                    if (StringUtil.isEmpty(privacyVersion)) {
                        UserManager.getInstance().saveShowPrivacy(false);
                        UserManager.getInstance().savePrivacyVersion(result.getData().getVersion());
                        return;
                    }
                    // Versions are compared as numbers after the dots are removed. A server
                    // "1.2.3" becomes 123 and a stored "1.2.0" becomes 120. Since 123 > 120, the
                    // flag is set and "1.2.3" is stored. An equal or lower value changes nothing.
                    String pol = version.replace(".", "");
                    String cmpVal = privacyVersion.replace(".", "");
                    double present = Double.parseDouble(pol);
                    double local = Double.parseDouble(cmpVal);
                    if (present > local) {
                        UserManager.getInstance().saveShowPrivacy(true);
                        UserManager.getInstance().savePrivacyVersion(result.getData().getVersion());
                    }
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onError(BaseResponse baseResponse, Exception e) {

            }

            @Override
            public void onAfter(String url, Exception e) {

            }
        });
    }
}
