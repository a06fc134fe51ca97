/*
 * Holds one encrypted response string behind a plain getter and setter.
 */
package com.prinetix.gk.utils.encrypt;

/**
 * 加解密返回数据
 */
public class ResponseBean {
	
	String json; // 加密返回数据
	
	
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}

}
