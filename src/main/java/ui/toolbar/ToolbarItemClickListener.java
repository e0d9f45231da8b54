/*
 * Wraps a toolbar's menu click listener. Each click posts a mode-0 BackgroundTask to tint the
 * toolbar's popups, then passes the item to the delegate.
 */
package ui.toolbar;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import yyzd.musicplayer.ui.activity.ToolbarActivity;

public final class ToolbarItemClickListener implements Toolbar.OnMenuItemClickListener {
    public Toolbar toolbar;
    public int themeColor;
    public Toolbar.OnMenuItemClickListener delegate;
    public ToolbarActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (this.toolbar != null) {
            // Posting runs the tint after the current click handling, when the popups may be
            // showing.
            this.toolbar.post(new BackgroundTask(this.themeColor, 0, this.toolbar, activity));
        }

        // Without a delegate the click is reported as not handled.
        return this.delegate != null && delegate.onMenuItemClick(item);
    }
}
