/*
 * Response with a SIM status code and a list of data packages. Each package gives its active and
 * expiry times and its total, remaining and used flow.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class QueryBalanceBean extends BaseBean implements Serializable {


	public DataBean data;

	public static class DataBean implements Serializable {
		public List<QueryBalanceList> lists;
		public int simStatus;

		public static class QueryBalanceList implements Serializable {
			public long activeTime;
			public long expireTime;
			public int flowResource;
			public int packageId;
			public String packageName;
			public int packageType;
			public int restOfFlow;
			public int usededFlow;
		}
	}
}
