package com.brirevio.bqchble.bean;

public class VerifyCodeBean extends BaseBean {

	public DataBean data;

	/**
	 * Not a BaseBean, so this String respCode is separate from the outer int respCode. Compare
	 * codes such as "192" with equals.
	 */
	public static class DataBean {
		/**
		 * 0:等待请求已发送到车辆终端
		 * 1：等待获取车辆反馈请求结果
		 * 192:车辆上锁成功
		 * 193:车辆解锁成功
		 * 195:获取定位成功
		 * 196:获取定位失败
		 * 197：请求超时未收到车辆的回应
		 * 其他错误码：自定义错误说明
		 */
		public String respCode;
		/**
		 * respCode为192，193，195时有值
		 * {"locationStatus":0,"latitude":"40.22","longitude":"116.38"}
		 * locationStatus：0：定位成功，1：定位错误
		 */
		public String specificCode;//详细数据
		public String verificationCode;
	}
}
