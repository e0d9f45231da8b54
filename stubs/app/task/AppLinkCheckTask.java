// Stand-in for the ByteDance downloadlib's delayed app-link check: the ad download record it checks, when the jump
// started, and the controller whose request carries the deep-link router.
package app.task;

import nativemodel.DeepLinkRequest;

public class AppLinkCheckTask {
    public DeepLinkRequest model;
    public long startTime;
    public Controller controller = new Controller();

    public AppLinkCheckTask(DeepLinkRequest model, long startTime) {
        this.model = model;
        this.startTime = startTime;
    }

    /** The click controller: request is the ad download record whose router hears the result. */
    public static class Controller {
        public Object request;
    }
}
