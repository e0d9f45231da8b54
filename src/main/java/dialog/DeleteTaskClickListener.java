package dialog;

import app.task.TaskDispatcher;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.downloader.e;
import com.ss.android.socialbase.downloader.e.dl;

/**
 * Handles the delete dialog's button. mode and deleteFile together choose between deleting
 * directly and the posted follow-up path.
 */
public final class DeleteTaskClickListener implements DialogInterface.OnClickListener {

    private final int mode;

    private final DownloadTaskDeleteActivity activity;

    private final boolean deleteFile;

    private final dl task;

    private final int downloadId;

    public DeleteTaskClickListener(DownloadTaskDeleteActivity activity, boolean deleteFile, dl task, int downloadId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.deleteFile = deleteFile;
        this.task = task;
        this.downloadId = downloadId;
    }

    /** The delete activity (read by the posted follow-up in app.task.TaskDispatcher). */
    public DownloadTaskDeleteActivity getActivity() {
        return activity;
    }

    /** The download to delete (read by the posted follow-up in app.task.TaskDispatcher). */
    public dl getTask() {
        return task;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialogInterface the dialog that received the click
     * @param which           the button that was clicked (ex.
     *                        {@link DialogInterface#BUTTON_POSITIVE}) or the position of the
     *                        item clicked
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                // In mode 0 the direct delete runs only when deleteFile is set. Otherwise the
                // activity just closes.
                if (deleteFile) {
                    DownloadTaskDeleteActivity.a(activity, task, downloadId);
                }
                activity.finish();
                break;

            default:
                // Here deleteFile works the opposite way from mode 0: true takes the posted path
                // and false deletes directly.
                if (deleteFile) {
                    task.a(true);
                    e.g(activity).z(task.e());
                    // The follow-up is posted to the main looper with a 100 ms delay, so it runs
                    // after finish() below has already been called.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskDispatcher(4, this), 100L);
                } else {
                    DownloadTaskDeleteActivity.a(activity, task, downloadId);
                }
                // Both branches finish the activity.
                activity.finish();
                break;
        }
    }
}
