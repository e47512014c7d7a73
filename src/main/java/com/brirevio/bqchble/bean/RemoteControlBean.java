/*
 * Acknowledgement returned when a remote command is sent, with identifiers such as srid and
 * transactionId that tie the request to its later result.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class RemoteControlBean extends BaseBean implements Serializable {


	public DataBean data;

	public static class DataBean implements Serializable {
		public String node;//节点
		public String sendTimeStr;//请求时间
		public String srid;//链接请求效果的id
		public int transactionId;
		public String vin;//vin码
	}
}
