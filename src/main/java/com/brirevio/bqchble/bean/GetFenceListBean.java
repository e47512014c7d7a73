/*
 * Response listing fences, each given by a center point and radius, with an int on/off flag and
 * start and end time strings.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class GetFenceListBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {

		public List<FenceList> fenceList;

		public static class FenceList implements Serializable {
			/**
			 * Center coordinates are doubles here, unlike the string coordinates in the location
			 * beans.
			 */
			public double centerLat;
			public double centerLng;
			public String endTimeString;
			public int fenceId;
			public String fenceName;
			public int isOpen;
			public int radius;
			public String startTimeString;
		}
	}
}
