// Stand-in for the ByteDance appdownloader's dialog task: one piece of work a dialog button runs.
package dialog;

public interface DialogTask {
    void execute();
}
