package com.telrivia.admin.net.task;

import com.telrivia.admin.db.data.CacheIntf;
import com.telrivia.admin.net.cache.DataCacheCallback;

/**
 * Worker side of TaskRunner: runs the job, then posts the delivery to the main looper.
 */
class CacheJobTask implements Runnable {

	final TaskRunner runner;
	final CacheIntf job;
	final DataCacheCallback callback;

	CacheJobTask(TaskRunner runner, CacheIntf job, DataCacheCallback callback) {
		this.runner = runner;
		this.job = job;
		this.callback = callback;
	}

	@Override
	public void run() {
		job.cache();
		if (callback != null) {
			runner.mainHandler.post(new CacheJobDelivery(job, callback));
		}
	}
}
