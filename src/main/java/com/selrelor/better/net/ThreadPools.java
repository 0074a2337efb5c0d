/*
 * Hands out lazily created, process-wide ThreadPoolExecutors of fixed sizes, plus named
 * single-thread pools kept in a map. Each getter checks and, if needed, rebuilds its pool under
 * its own lock object, so a pool that was shut down is replaced by a new one on the next call. The
 * instance methods remove, look up or shut down tasks and pools passed in by the caller.
 */
package com.selrelor.better.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    // 3个线程
    private static ThreadPoolExecutor threePool = null;
    private static Object threePoolLock = new Object();

    // 5个线程
    private static ThreadPoolExecutor fivePool = null;
    private static Object fivePoolLock = new Object();

    // 1个线程
    private static Map<String, ThreadPoolExecutor> singlePools = new HashMap<String, ThreadPoolExecutor>();
    private static Object singlePoolsLock = new Object();

    public static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    // 4-6个线程
    private static ThreadPoolExecutor fourToSixPool = null;
    private static Object fourToSixPoolLock = new Object();

    public static ThreadPoolExecutor getThreePool() {
        synchronized (threePoolLock) {
            if (threePool == null || threePool.isShutdown()) {
                threePool = newPool(3, 3, 5);
            }
            return threePool;
        }
    }

    public static ThreadPoolExecutor getFivePool() {
        synchronized (fivePoolLock) {
            if (fivePool == null || fivePool.isShutdown()) {
                fivePool = newPool(5, 5, 5);
            }
            return fivePool;
        }
    }

    public static ThreadPoolExecutor getFourToSixPool() {
        synchronized (fourToSixPoolLock) {
            if (fourToSixPool == null || fourToSixPool.isShutdown()) {
                // Although the maximum is 6, ThreadPoolExecutor adds threads beyond the 4 core
                // ones only when its queue refuses a task. The queue from newPool has no bound and
                // never refuses, so at most 4 tasks run at once.
                fourToSixPool = newPool(4, 6, 5);
            }
            return fourToSixPool;
        }

    }

    /**
     * 获得1个线程的线程池
     */
    public static ThreadPoolExecutor getDefaultSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * One single-thread pool per key, created on first request and then cached; a shut-down pool
     * is replaced on the next request. Tasks submitted
     * under the same key run one at a time in submission order.
     */
    public static ThreadPoolExecutor getSinglePool(String key) {
        synchronized (singlePoolsLock) {
            ThreadPoolExecutor threadPoolExecutor = singlePools.get(key);
            if (null == threadPoolExecutor || threadPoolExecutor.isShutdown()) {
                // This branch also covers a key never seen before, including null, which HashMap
                // accepts as a key.
                threadPoolExecutor = newPool(1, 1, 5);
                singlePools.put(key, threadPoolExecutor);
            }
            return threadPoolExecutor;
        }
    }

    /**
     * keepAliveTime is in milliseconds and only affects threads above the core size. The work
     * queue has no capacity bound, so AbortPolicy throws RejectedExecutionException only for tasks
     * submitted after shutdown.
     */
    private static ThreadPoolExecutor newPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 删除尚未执行的任务
     */
    public synchronized void removeTask(Runnable task, ThreadPoolExecutor finishPool) {
        // Acts while the pool is running, or shut down but still terminating. Only tasks still
        // queued can be removed, and the task must be the object in the queue; a Runnable given to
        // submit is wrapped in a FutureTask and is not found.
        if (finishPool != null && (!finishPool.isShutdown() || finishPool.isTerminating())) {
            finishPool.getQueue().remove(task);
        }
    }

    public synchronized boolean containsTask(Runnable task, ThreadPoolExecutor pool) {
        if (pool != null && (!pool.isShutdown() || pool.isTerminating())) {
            return pool.getQueue().contains(task);
        }
        return false;
    }

    public void shutdownPool(ThreadPoolExecutor finishPool) {
        if (finishPool != null && (!finishPool.isShutdown() || finishPool.isTerminating())) {
            // shutdownNow interrupts running workers and drains the queue, and the drained tasks
            // are discarded here. If this was one of the cached pools, the next getter call
            // creates a fresh one.
            finishPool.shutdownNow();
        }
    }

    /**
     * synchronized locks this ThreadPools instance, not the static lock objects that the getters
     * use.
     */
    public synchronized void shutdownPoolSync(ThreadPoolExecutor finishPool) {
        shutdownPool(finishPool);
    }
}
