/*
 * Holds one eagerly created instance with two separate executors, so blur and snapshot work never
 * wait on each other. Each executor runs at most two tasks at once and queues the rest without
 * limit.
 */
package com.dravonia.news.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background executors: one for blurring images, one for taking view snapshots.
 */
public class ThreadPoolHelper {
    private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();
    private final ExecutorService blurExecutor = newExecutor();
    private final ExecutorService snapshotExecutor = newExecutor();

    public static ThreadPoolHelper getInstance() {
        return INSTANCE;
    }

    private static ExecutorService newExecutor() {
        // Core and max size are both 2 and the queue is unbounded, so the pool never grows past
        // two threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads end after 30 seconds, so a quiet pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public ExecutorService getBlurExecutor() {
        return blurExecutor;
    }

    public ExecutorService getSnapshotExecutor() {
        return snapshotExecutor;
    }
}
