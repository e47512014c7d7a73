/*
 * Holds an upgrade reply whose data carries the download url and the isForceUpgrade flag; data is
 * null until it is set, and an unset flag reads as 0.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

/**
 * 检测新版本 (appVersionInfo/getAppVersionInfo).
 */
public class UpDateBean extends BaseBean implements Serializable {

	public Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		public int isForceUpgrade;//0:可选升级，1:强制升级
		public String url;//新版本下载地址

		public int getIsForceUpgrade() {
			return isForceUpgrade;
		}

		public String getUrl() {
			return url;
		}
	}
}
