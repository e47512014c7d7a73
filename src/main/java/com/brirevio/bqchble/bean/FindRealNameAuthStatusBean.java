/*
 * Response with an authentication status code, a registration type code and an msisdn string,
 * under the BaseBean envelope.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class FindRealNameAuthStatusBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public int authStatus;
		public String msisdn;
		public int regType;
	}
}
