package com.brirevio.bqchble.bean;

import java.io.Serializable;

/**
 * 通讯录联系人 (PhoneUtil.getPhone); not a network reply.
 */
public class PhoneBean implements Serializable {

	private String name;//联系人姓名
	private String telPhone;//联系人电话，BleKeyRecordAdapter calls replace() on it, so keep it non-null

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
}
