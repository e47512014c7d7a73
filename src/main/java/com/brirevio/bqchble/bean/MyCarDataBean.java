/*
 * Current vehicle snapshot split into three sections: drive and body status, air conditioning with
 * its record metadata, and location. Each section has its own report time string, so the sections
 * may describe different moments.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class MyCarDataBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public AirCondition airCondition;
		public LocationInfo locationInfo;
		public String reportTimeAirConditionInfo;
		public String reportTimeVehicleStatus;
		/**
		 * Gson binds by field name, so renaming any field here breaks the mapping unless a
		 * SerializedName annotation keeps the JSON key.
		 */
		public String reprotTimeLocationInfo;
		public VehicleStatus vehicleStatus;

		public static class VehicleStatus implements Serializable {
			public String doorLockStatus;//左前门上锁状态：1：解锁，2：锁止，3：安全锁止
			public String doorOpenStatus;//左前门开关状态：1：关，2：开
			public double driveMileage;//驾驶里程
			public int electricBrakeStatus;//电驻车工作状态
			public double enduranceMileage;//剩余续航里程
			public int engineStatus;//引擎状态
			public int gear;//档位 0：空档，1到6档：档位值；P到D档档位值
			/**
			 * This coding is the reverse of AccountInfo.isOnline in LoginBean, where 0 means
			 * offline.
			 */
			public int isOnline;//车辆在线状态：0：在线，1：离线
			public double leftBackTirePressure;//左后轮胎胎压
			public int leftBackTireTemperature;//左后轮胎温度
			public double leftFrontTirePressure;//左前轮胎胎压
			public int leftFrontTireTemperature;//左前轮胎温度
			public int lightStatus;//大灯状态:0：常规，1：驻车，2：远光
			public double maintenanceMilage;//距离下次保养里程里程
			public int oilMass;//燃料剩余量
			public double rightBackTirePressure;//右后轮胎胎压
			public int rightBackTireTemperature;//右后轮胎温度
			public double rightFrontTirePressure;//右前轮胎胎压
			public int rightFrontTireTemperature;//右前轮胎温度
			public double speed;//车速
			public int sunroofStatus;//天窗状态	0:关，1：开
			public int sunshadeStatus;//遮阳帘状态 0:关，1：开
			public String tirePressStatus;//轮胎胎压状态:0：正常，其他：异常
			public double voltage;//蓄电池电压
			public String windowStatus;//左前窗开关状态：窗的状态：1：关，2：通风，3：开
		}

		public static class AirCondition implements Serializable {
			public AirConditionInfo airConditionInfo;
			public long createTime;
			public String createTimeString;
			public String id;
			public long reportTime;
			public String reportTimeString;
			public String terminalId;

			public static class AirConditionInfo implements Serializable {
				public double insideTemperature;//内部温度
				public int loopModel;//循环状态0：外循环，1：内循环
				public double outsideTemperature;//外部温度
				public int windLevel;//风量级别
				public int workModel;//出风模式
				public int workStatus;//当前运行状态0：关机，1：开机
			}
		}

		public static class LocationInfo implements Serializable {
			/**
			 * Coordinates are strings, so callers must parse them.
			 */
			public String latitude;
			public int locationStatus;
			public String longitude;
		}
	}
}
