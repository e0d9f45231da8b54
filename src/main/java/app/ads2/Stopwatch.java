package app.ads2;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class Stopwatch {
    // Lazily created shared instance.
    public static final Object instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new Stopwatch());
    public long startOffset;
    public long accumulatedTime;
    public boolean running;
    public long startTime;
    public final void setRunning(boolean running) {
        boolean wasRunning = this.running;
        this.running = running;
        if (running) {
            this.startTime = System.currentTimeMillis();
        } else if (wasRunning) {
            // Adds the span since the last start, e.g. start 1000, now 1600, previous 200 gives
            // 800. A stop while not running adds nothing.
            long previous = this.accumulatedTime;
            long now = System.currentTimeMillis();
            long start = this.startTime;
            this.accumulatedTime = now - start + previous;
            this.startTime = System.currentTimeMillis();
        }

    }

}
