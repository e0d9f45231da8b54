// Stand-in for the ByteDance downloadlib's pending clean-space action (kind 17: retry the download after the user
// freed space); kept under the download URL until that download starts again.
package actions;

public class PendingAction {
    public final int kind;
    public final long createdAt = System.currentTimeMillis();

    public PendingAction(int kind) {
        this.kind = kind;
    }
}
