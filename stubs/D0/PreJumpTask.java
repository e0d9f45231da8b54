// Stand-in for the ByteDance downloadlib's pre-jump task (obfuscated D0), posted before a delayed browser jump; it
// records when the jump was prepared.
package D0;

public class PreJumpTask implements Runnable {
    public static volatile long lastPreparedAt;
    public final int kind;

    public PreJumpTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        lastPreparedAt = System.currentTimeMillis();
    }
}
