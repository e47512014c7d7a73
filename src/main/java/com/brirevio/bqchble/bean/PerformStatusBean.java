/*
 * Response reporting how far a remote command has progressed. performStatus gives the stage and
 * note gives its detail.
 */
package com.brirevio.bqchble.bean;

import com.brirevio.bqchble.util.StringUtil;

import java.io.Serializable;

public class PerformStatusBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public String note;//当performStatus=3时为异常信息，当=6时为错误码
		/**
		 * 0:请求成功
		 * 1:处理中
		 * 2:处理失败
		 * 3:处理异常
		 * 4:TSP应答超时，处理失败
		 * 6:指令失败（参考note字段）
		 */
		public int performStatus;

		/**
		 * Falls back to a fixed timeout message when note is empty. Reading the public note field
		 * directly skips this fallback.
		 */
		public String getNote() {
			if (StringUtil.isEmpty(note)) {
				return "超时未收到车辆回应";
			} else {
				return note;
			}
		}

		public void setNote(String note) {
			this.note = note;
		}
	}
}
