/*
 * Single-method contract whose cache() runs each cache object's chosen database operation.
 */
package com.telrivia.admin.db.data;

public interface CacheIntf {
	/**
	 * 执行缓存操作
	 */
	public void cache();

}
