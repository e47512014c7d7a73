/*
 * Response listing dealers. data.dealerInfoList holds one entry per dealer with name, address,
 * contact and numeric id, and is null if the JSON omits it.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class GetAllDealerInfoBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public List<Datas> dealerInfoList;

		public static class Datas implements Serializable {
			public String address;
			public String contact;
			public String dealerName;
			public int id;
		}
	}
}
