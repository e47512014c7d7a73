/*
 * Shared response envelope extended by the other beans here. Gson fills these four fields from the
 * JSON keys named in each SerializedName annotation.
 */
package com.brirevio.bqchble.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean implements Serializable {

	@SerializedName("respCode")
	public int respCode;//0:接口请求成功；其他错误码
	@SerializedName("respMsg")
	public String respMsg;//错误原因
	@SerializedName("token")
	public String token;//首次请求token
	@SerializedName("expiredTime")
	public long expiredTime;//token的过期时间
}
