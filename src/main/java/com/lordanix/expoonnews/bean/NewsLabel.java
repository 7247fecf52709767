/*
 * Serializable holder for a single label name, set once in the constructor.
 */
package com.lordanix.expoonnews.bean;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class NewsLabel implements Serializable {
	String labelName;

	public NewsLabel(String labelName) {
		super();
		this.labelName = labelName;
	}

	public String getLabelName() {
		return labelName;
	}

}
