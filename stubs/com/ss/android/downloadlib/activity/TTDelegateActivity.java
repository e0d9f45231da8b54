// Stand-in for the ByteDance downloadlib's TTDelegateActivity: a no-UI activity that the download code starts with
// an int extra "type" to show one of its prompts. Subclasses (JumpKllkActivity) override handleIntent().
// Types handled here: 5 (pause, offer to go on over Wi-Fi), 19 (cancel a Wi-Fi-reserved download); their buttons hand
// the choice (positive = keep for Wi-Fi) to what app.util2.tryReverseWifi registered; the other types only finish.
// d_3 carries the holder the starter hands over (install-optimise type 9).
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TTDelegateActivity extends Activity {
    /** object handed to the next started delegate activity */
    public static volatile Object d_3;
    /** the model of the last started prompt */
    public static volatile Object model;

    /** an intent that starts this activity from the app context */
    public static Intent a() {
        Context context = app.callback2.AppContextProvider.getContext();
        return new Intent(context, TTDelegateActivity.class);
    }

    /** starts a prompt of the given type for a download model; title, message, positive and negative texts */
    public static void e(Object downloadModel, int type, String title, String message, String positive, String negative) {
        Context context = app.callback2.AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        model = downloadModel;
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("positive", positive);
        intent.putExtra("negative", negative);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    public void handleIntent() {
        Intent intent = getIntent();
        int type = intent == null ? 0 : intent.getIntExtra("type", 0);
        if (type == 5 || type == 19) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String positive = intent.getStringExtra("positive");
            String negative = intent.getStringExtra("negative");
            new AlertDialog.Builder(this)
                    .setTitle(title == null || title.isEmpty() ? (type == 5 ? "Continue on Wi-Fi" : "Cancel download") : title)
                    .setMessage(message == null || message.isEmpty()
                            ? (type == 5 ? "The download is paused. It will go on by itself once the device is on Wi-Fi."
                                         : "This download waits for Wi-Fi. Delete it?")
                            : message)
                    .setPositiveButton(positive == null || positive.isEmpty() ? (type == 5 ? "OK" : "Keep") : positive,
                            (d, w) -> choose(type, true))
                    .setNegativeButton(negative == null || negative.isEmpty() ? "Cancel" : negative, (d, w) -> choose(type, false))
                    .setOnCancelListener(d -> finish())
                    .show();
            return;
        }
        finish();
    }

    /** tells the prompt's callback (and, on the cancel prompt, the reservation's listener) the choice, then finishes */
    private void choose(int type, boolean keep) {
        reserve.ReserveWifiState state = app.util2.CommonUtilsKt.reserveWifiState;
        if (state != null && state.callback != null) {
            state.callback.onChoice(keep);
        }
        app.callback2.DownloadInfoHolder holder = app.util2.CommonUtilsKt.reserveWifiHolder;
        if (type == 19 && holder != null && holder.listener != null) {
            holder.listener.onReserveResult(keep);
        }
        finish();
    }
}
