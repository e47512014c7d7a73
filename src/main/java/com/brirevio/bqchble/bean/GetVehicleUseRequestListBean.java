/*
 * Response listing vehicle sharing requests. Each entry records the owner and target user, the
 * vehicle, the share status with its message, and the usage window and restrictions.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class GetVehicleUseRequestListBean extends BaseBean implements Serializable{


	public DataBean data;

	public static class DataBean implements Serializable{
		public List<SharedVehicleList> sharedVehicleList;

		public static class SharedVehicleList implements Serializable{
			public int aid;
			public int bluetoothShareType;
			/**
			 * Some times come only as strings (confirm, return), createTime only as a long, and
			 * the others as both a long and a string.
			 */
			public String confirmTimeString;
			public long createTime;
			public String id;
			public String licensePlate;
			public long operationTime;
			public String operationTimeString;
			public String returnTimeString;
			public long shareUsingTime;
			public String shareUsingTimeString;
			public int targetUserAid;
			public String targetUserName;
			public long usageEndTime;
			public String usageEndTimeString;
			public String usageFunctionRestriction;
			public long usageStartTime;
			public String usageStartTimeString;
			public int usageTimeRestriction;
			public String userName;
			public int vehicleShareStatus;
			public String vehicleShareStatusMsg;
			public String vin;
		}
	}
}
