/*
 * Plain holder for three strings that start as empty strings rather than null. The setters store
 * any value given, including null.
 */
package com.melvitix.framework.entity;

/**
 * 页面打开时携带的数据：入口标识、入口参数和皮肤类型，页面通过 CPVxHelper 读取
 */
public class VxEntity {
	private String actionId = "";
	private String params = "";
	private String skinType = "";

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getSkinType() {
		return skinType;
	}

	public void setSkinType(String skinType) {
		this.skinType = skinType;
	}
}
