/*
 * Holds a reply whose data object carries a version string; data is null until it is set, so
 * callers should check getData() before reading the version.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

/**
 * 隐私协议版本 (appDirectionsInfo/getAppDirectionsVersion).
 */
public class PrivacyBean extends BaseBean implements Serializable {

	public Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		public String version;//隐私协议版本号，如 "2.1.0"

		public String getVersion() {
			return version;
		}
	}
}
