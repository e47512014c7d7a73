/*
 * Response listing a user's equipment, with one entry per device giving name, id, IMEI and status
 * code. Gson binds by field name, so userEuipList must match the JSON key exactly.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class GetUserEquipListBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public List<UserEuipList> userEuipList;

		public static class UserEuipList implements Serializable {
			public String equipmentName;
			public int id;
			public String imei;
			public int status;
		}
	}
}
