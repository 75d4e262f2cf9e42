package com.telrivia.admin.net.task;

import android.os.Handler;
import android.os.Looper;

import com.telrivia.admin.db.data.CacheIntf;
import com.telrivia.admin.net.cache.DataCacheCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs cache jobs one at a time on a single worker thread (DBHelper shares one database), then
 * hands each finished job to its callback on the main looper.
 */
public class TaskRunner {

	private static TaskRunner instance;
	private static ExecutorService executor;

	static {
		executor = Executors.newSingleThreadExecutor();
	}

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized TaskRunner getInstance() {
		if (instance == null) {
			instance = new TaskRunner();
		}
		return instance;
	}

	private TaskRunner() {
	}

	/**
	 * callback may be null; the job then runs and nobody is told.
	 */
	public void execute(CacheIntf job, DataCacheCallback callback) {
		executor.execute(new CacheJobTask(this, job, callback));
	}
}
