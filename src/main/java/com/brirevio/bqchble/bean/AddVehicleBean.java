/*
 * Response for adding a vehicle: the BaseBean status fields plus a data block of Bluetooth pairing
 * and key strings.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class AddVehicleBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public String btBroadcastDeviceName;
		public String btPairingCode;
		public String btVirtualKey;
		public String tboxRsaPublicKey;
	}
}
