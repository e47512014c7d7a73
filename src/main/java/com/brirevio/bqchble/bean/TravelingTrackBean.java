/*
 * Driving track history. data holds one page of trips, or all of them when pageNum is 0, where
 * each trip is bounded by an engine start and stop. Each trip nests the engine event and both
 * locations, with the same layout as FindPageDataBean minus runningDistance.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class TravelingTrackBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public List<TrackLists> lists;
		public int pageNum;//页码，为0时表示获取所有数据， 否则表示获取分页查询数据
		public int pageSize;//每页的记录数
		public int pages;
		public int total;//记录总数

		/**
		 * One trip. Check that locationStatus is 0 before trusting either location's coordinates.
		 */
		public static class TrackLists implements Serializable {
			public long createTime;
			public String createTimeString;
			public EngineActionEvent engineActionEvent;
			public String id;//主键
			public long reportTime;//数据上报时间，时间戳格式，精确到毫秒显示
			public String reportTimeString;//数据上报时间：格式：yyyy-MM-dd HH:mm:ss
			public String serialno;//请求流水
			public StartEngineLocation startEngineLocation;//点火处的位置信息
			public StopEngineLocation stopEngineLocation;//熄火处的位置信息
			public String terminalId;//车辆的识别码

			public static class EngineActionEvent implements Serializable {
				public int eventType;//事件类型，1：点火，2：熄灭
				public String serialno;//通信请求序号
				public String terminalNumber;//终端编号
				public int triggerType;//1/2:通过和TSP后台交互(1：专用key，安卓手机， IOS手机，2：钥匙匙板，3：，车机程序，4：司机拖动VAS)；值为1:触发方为会员；其他：触发方均为车主。
				public String userName;//触发方名称
			}

			public static class StartEngineLocation implements Serializable {
				public String address;
				public String latitude;
				public int locationStatus;//0:有效，非0：无效
				public String longitude;
				/**
				 * This reportTime is a String, while the record-level reportTime is a long.
				 */
				public String reportTime;//数据上报时间，时间戳格式，精确到毫秒显示
			}

			public static class StopEngineLocation implements Serializable {
				public String address;
				public String latitude;
				public int locationStatus;//0:有效，非0：无效
				public String longitude;
				public String reportTime;//数据上报时间，时间戳格式，精确到毫秒显示
			}
		}
	}
}
