/*
 * Lazily creates one cached thread pool on first request and returns that same pool on every later
 * call.
 */
package com.valvato.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 闲置线程(只会在需要线程时候，如果没有任务执行的线程，将会创建新线程，对于空闲的线程，会在60s后进行检查被移除)
 * 
 */
public final class ExecutorHolder
{
    private static ExecutorService executor;

    public static ExecutorService getExecutor()
    {
        if (executor == null)
        {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
