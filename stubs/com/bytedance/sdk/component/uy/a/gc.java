// Stand-in for the CSJ SDK's scheduled thread pool (obfuscated uy.a.gc): a plain ScheduledThreadPoolExecutor.
package com.bytedance.sdk.component.uy.a;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class gc extends ScheduledThreadPoolExecutor {
    public gc(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
