/*
 * Callback receiving a user-data result as a parsed LoginBean plus its BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

public interface UserDataInter {

	void userDataSuccess(LoginBean loginBean, BaseResponse response);
}
