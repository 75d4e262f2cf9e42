package com.telrivia.admin.net.cache;

/**
 * Receives a finished cache job on the main thread. The argument is the CacheIntf job itself;
 * implementers cast it and read its getters.
 */
public interface DataCacheCallback {
	public void onSuccess(Object cacheJob);
}
