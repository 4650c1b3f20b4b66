/*
 * Stands in for the asynchronous results of the Azure Mobile Services Android client
 * (com.microsoft.windowsazure.mobileservices, not served): a ListenableFuture whose work runs on a
 * background executor and whose listeners (Futures.addCallback) run on the Android main thread,
 * so the app's callbacks may touch views. get() may be called from any thread.
 */
package com.microsoft.windowsazure.mobileservices;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MainThreadFuture<V> extends AbstractFuture<V> {

    private MainThreadFuture() {
    }

    /**
     * Runs the task on the executor; the returned future holds its result or the exception it
     * threw.
     */
    public static <V> ListenableFuture<V> submit(Executor executor, final Callable<V> task) {
        final MainThreadFuture<V> future = new MainThreadFuture<>();
        executor.execute(() -> {
            try {
                future.set(task.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }

    @Override
    public void addListener(final Runnable listener, final Executor executor) {
        super.addListener(() -> new Handler(Looper.getMainLooper()).post(() -> executor.execute(listener)),
                MoreExecutors.directExecutor());
    }

    /**
     * Daemon threads, so a pending request never keeps the process alive.
     */
    public static ThreadFactory daemonThreads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
