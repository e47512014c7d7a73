/*
 * Login response. Beyond the BaseBean envelope, data carries the account record, the current
 * vehicle and its model, Bluetooth key usage limits, a PIN, and flags for new keys, shares and
 * PIN. Several flags are ints holding codes, as the field comments describe, rather than booleans.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class LoginBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public AccountInfo accountInfo;
		public String avatar;
		/**
		 * data has its own token and expiredTime, separate from the same-named fields inherited
		 * from BaseBean. Gson fills each from its own JSON level, so the two can differ.
		 */
		public long expiredTime;//登录的过期时间
		public int hasNewBluetoothKey;//是否有新的蓝牙钥匙
		public int hasNewBluetoothKeyShare;//是否有新的车辆共享
		public int hasNewPin;//是否拥有新的PIN
		public int isDestroySecurityData;
		public int isOwner;//0:非车主，1:车主
		public KeyRelatedData keyRelatedData;//蓝牙钥匙相关数据
		public String pin;
		public String token;
		public VehicleInfo vehicleInfo;
		public VehicleRelatedData vehicleRelatedData;

		public static class KeyRelatedData implements Serializable {
			public int isKeyExpired;//1:已过期，0:未过期
			public long usageEndTime;//蓝牙钥匙使用结束时间
			public String usageEndTimeString;
			public String usageFunctionRestriction;//功能限制逗号隔开如：1，2，3
			/**
			 * Key validity is given both as start and end longs and as their string forms,
			 * alongside the isKeyExpired flag.
			 */
			public long usageStartTime;//蓝牙钥匙使用开始时间
			public String usageStartTimeString;
			public int usageTimeRestriction;//时间限制
		}

		public static class VehicleRelatedData implements Serializable {
			public int isThereIsANewVehicleSharing;//是否有新的车辆共享
		}

		public static class VehicleInfo implements Serializable {
			/**
			 * 0:不需要升级
			 * 1:强制升级
			 * 2:非强制升级
			 */
			public int forceUpgrade;
			public String forceUpgradeText;//强制升级的版本
			public String iccid;//信息异常时需要提供
			public int id;//车辆id
			public String licensePlate;//车牌号码
			public int modelId;//车型id
			public String msisdn;
			public VehicleModel vehicleModelInfo;
			public String vin;//VIN码

			/**
			 * Declared as a non-static inner class, unlike its siblings, so each instance is tied
			 * to an enclosing VehicleInfo.
			 */
			public class VehicleModel implements Serializable{
				public int createBy;
				public long createTime;
				public String createTimeString;
				public int factoryId;
				public int id;
				public String ipStr;
				public int isDel;
				public int modifyBy;
				public long modifyTime;
				public String modifyTimeString;
				public String vehicleModelName;
			}
		}

		public static class AccountInfo implements Serializable {
			public int aid;
			public int authsType;//鉴权方式，0:无，1:邮箱，2:手机号，3:账号
			public int cid;
			public long createTime;
			public String createTimeString;
			public String credential;//邮箱，或手机号，或账号
			public String defaultIdNum;//身份证号码
			public String defaultName;//姓名
			public String emergencyName;//紧急联系人姓名
			public String emergencyPhone;
			public String equipId;
			public String equipName;
			public int id;
			public String identifier;
			public int isDel;//0:正常，1:删除
			public int isOnline;//0:离线，1：在线
			public long modifyTime;
			public String modifyTimeString;
			public int osType;
		}
	}
}
