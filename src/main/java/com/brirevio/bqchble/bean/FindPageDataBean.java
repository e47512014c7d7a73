/*
 * One page of engine start and stop records. data carries the page list and paging counters, and
 * each record nests the engine event and its start and stop locations. The layout matches
 * TravelingTrackBean's data, with runningDistance added to each record.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class FindPageDataBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public List<DataList> lists;
		public int pageNum;
		public int pageSize;
		public int pages;
		public int total;

		public static class DataList implements Serializable {
			public long createTime;
			public String createTimeString;
			public EngineActionEvent engineActionEvent;
			public String id;
			public long reportTime;
			public String reportTimeString;
			public double runningDistance;
			public String serialno;
			public StartEngineLocation startEngineLocation;
			public StopEngineLocation stopEngineLocation;
			public String terminalId;

			public static class EngineActionEvent implements Serializable {
				public int eventType;
				public String serialno;
				public String terminalNumber;
				public int triggerType;
				public String userName;
			}

			/**
			 * Start and stop locations share one field layout but are separate classes, so a
			 * change to one must be copied to the other.
			 */
			public static class StartEngineLocation implements Serializable {
				public String address;
				/**
				 * Coordinates are strings, not numbers, so callers must parse them.
				 */
				public String latitude;
				public int locationStatus;
				public String longitude;
				public String reportTime;
			}

			public static class StopEngineLocation implements Serializable {
				public String address;
				public String latitude;
				public int locationStatus;
				public String longitude;
				public String reportTime;
			}

		}
	}
}
