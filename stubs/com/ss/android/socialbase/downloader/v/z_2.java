// Stand-in for the ByteDance downloader's named thread factory (obfuscated v.z_2): threads named "<name>-<n>".
package com.ss.android.socialbase.downloader.v;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class z_2 implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public z_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
