// Stand-in for the ByteDance appdownloader's JumpUnknownSourceActivity: the guide that asks the user to allow
// installs from this app before an APK install. Extras: "intent" (the install intent, kept in c_4), "id" (download
// id, d) and "config" (settings JSON, e). Its buttons are the first commit's dialog.UnknownSourceClickListener
// (0 = cancel, 1 = go to settings) and dialog.DialogCancelListener(1).
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import dialog.DialogCancelListener;
import dialog.UnknownSourceClickListener;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {
    /** the install intent started after the guide */
    public Intent c_4;
    /** the download id */
    public int d;
    /** the download settings */
    public JSONObject e = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            c_4 = intent.getParcelableExtra("intent");
            d = intent.getIntExtra("id", 0);
            String config = intent.getStringExtra("config");
            if (config != null) {
                try {
                    e = new JSONObject(config);
                } catch (Exception ignored) {
                }
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("Allow app installs")
                .setMessage("To install the downloaded app, allow this app to install unknown apps in Settings.")
                .setPositiveButton("Settings", new UnknownSourceClickListener(this, 1))
                .setNegativeButton("Cancel", new UnknownSourceClickListener(this, 0))
                .setOnCancelListener(new DialogCancelListener(1, this))
                .show();
    }
}
