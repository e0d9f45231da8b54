// Stand-in for the ByteDance appdownloader's DownloadTaskDeleteActivity: asks whether to delete a download (started
// with extra "extra_click_download_ids"), using the first commit's dialog.DeleteTaskClickListener and
// dialog.DialogCancelListener(0).
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.ss.android.socialbase.downloader.downloader.e;
import com.ss.android.socialbase.downloader.e.dl;
import com.ss.android.socialbase.downloader.notification.g_2;

import dialog.DeleteTaskClickListener;
import dialog.DialogCancelListener;

public class DownloadTaskDeleteActivity extends Activity {

    /** deletes the task and its file, and its notification */
    public static void a(DownloadTaskDeleteActivity activity, dl task, int downloadId) {
        e.g(activity).dl(downloadId);
        g_2.z().m(downloadId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent() == null ? 0 : getIntent().getIntExtra("extra_click_download_ids", 0);
        dl task = e.g(this).gz(id);
        if (task == null) {
            finish();
            return;
        }
        String title = task.gk() != null ? task.gk() : task.gz();
        new AlertDialog.Builder(this)
                .setTitle("Delete download")
                .setMessage(title == null ? "Delete this download?" : "Delete \"" + title + "\"?")
                .setPositiveButton("Delete", new DeleteTaskClickListener(this, true, task, id, 0))
                .setNegativeButton("Cancel", new DeleteTaskClickListener(this, false, task, id, 0))
                .setOnCancelListener(new DialogCancelListener(0, this))
                .show();
    }
}
