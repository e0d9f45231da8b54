// Stand-in for the ByteDance downloader's receiver task: one piece of receiver work, run by execute().
package app.receiver;

public class ReceiverTask {
    private final Runnable work;

    public ReceiverTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }
}
