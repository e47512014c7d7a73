/*
 * User profile response combining the person's name, ID number and avatar with the vehicle's
 * plate, VIN and model.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;

public class UserDataBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public String avatar;
		public String idNum;//身份证id
		public String licensePlate;//车牌号码
		public int modelId;//车型id
		public String modelName;//车型名称
		public String name;//用户姓名
		public String vin;//车辆vin码
	}
}
