/*
 * Activity that reads an int shortcut type from its launch intent, starts MusicService with the
 * matching shortcut action, and then finishes at once.
 */
package yyzd.musicplayer.appshortcuts;

import android.content.Intent;
import android.os.Bundle;

import yyzd.musicplayer.service.MusicService;
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity;

public final class AppShortcutActivity extends BaseMusicActivity {
    private void startService(int shortcutType) {
        Intent intent = new android.content.Intent(this, MusicService.class);
        // Values 0, 1 and 2 select shuffle, my_love and last_added. Any other value, including the
        // -1 used when the intent or its extra is absent, starts the service with no action set.
        switch (shortcutType) {
            case 0:
                intent.setAction("remix.myplayer.shortcut.shuffle");
                break;
            case 1:
                intent.setAction("remix.myplayer.shortcut.my_love");
                break;
            case 2:
                intent.setAction("remix.myplayer.shortcut.last_added");
                break;
        }
        startService(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService((getIntent() != null) ? getIntent().getIntExtra("com.remix.myplayer.appshortcuts.ShortcutType", -1) : -1);
        finish();
    }
}
