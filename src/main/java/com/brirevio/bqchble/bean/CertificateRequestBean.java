/*
 * Response carrying the same Bluetooth key fields as AddVehicleBean's data plus a user certificate
 * string, under the BaseBean status and token fields.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class CertificateRequestBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public String btBroadcastDeviceName;
		public String btPairingCode;
		public String btVirtualKey;
		public String tboxRsaPublicKey;
		public String userCrt;
	}
}
