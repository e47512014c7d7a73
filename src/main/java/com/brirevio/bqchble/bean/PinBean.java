/*
 * Response whose data holds only a PIN string, under the BaseBean envelope.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class PinBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public String pin;
	}
}
