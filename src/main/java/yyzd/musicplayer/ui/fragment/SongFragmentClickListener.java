/*
 * Handles clicks for the song fragment. Action 0 opens the search screen. Any other action runs
 * onStoragePermissionGranted at once if storage permission is held; otherwise it shows a
 * PermissionDialog whose ActionCallback carries an ActionRequest built for this fragment.
 */
package yyzd.musicplayer.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ActionRequest;
import app.util2.AppUtils;
import yyzd.musicplayer.ui.activity.ActionCallback;
import yyzd.musicplayer.ui.activity.SearchActivity;
import yyzd.musicplayer.ui.dialog.PermissionDialog;

public final class SongFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final SongFragment fragment;

    public SongFragmentClickListener(SongFragment fragment, int i) {
        super();
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SongFragment songFragment;

        songFragment = this.fragment;

        switch (this.action) {
            case 0:
                Intent intent = new Intent(songFragment.getContext(), SearchActivity.class);
                songFragment.startActivity(intent);
                return;
            default:

                if (AppUtils.hasStoragePermission()) {
                    songFragment.onStoragePermissionGranted();

                } else {
                    // ask for the permission first; the request runs once it is granted
                    ActionRequest actionRequest = new ActionRequest(10, songFragment);

                    FragmentActivity activity = songFragment.getActivity();
                    // getActivity is null when the fragment is detached; then no dialog is shown
                    // and the click does nothing.
                    if (activity!=null){
                        PermissionDialog dialog = new PermissionDialog(activity, 1003, new ActionCallback(activity, actionRequest, 1));
                        dialog.show();
                    }

                }


                return;
        }

    }
}
