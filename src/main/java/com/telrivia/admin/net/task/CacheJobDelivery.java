package com.telrivia.admin.net.task;

import com.telrivia.admin.db.data.CacheIntf;
import com.telrivia.admin.net.cache.DataCacheCallback;

/**
 * Main-thread side of TaskRunner: hands the finished job to its callback.
 */
class CacheJobDelivery implements Runnable {

	final CacheIntf job;
	final DataCacheCallback callback;

	CacheJobDelivery(CacheIntf job, DataCacheCallback callback) {
		this.job = job;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onSuccess(job);
	}
}
