/*
 * Wraps a cause in a checked exception; the private constructor leaves network() as the only
 * factory.
 */
package com.lordanix.expoonnews;

/**
 * 应用程序异常：网络请求或数据解析失败时抛出
 */
public class AppException extends Exception {

	private AppException(Exception e) {
		super(e);
	}

	public static AppException network(Exception e) {
		return new AppException(e);
	}
}
