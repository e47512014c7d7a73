/*
 * Response whose data holds only the count of unread messages, under the BaseBean envelope.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class UnReadMsgCountBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public int count;
	}
}
