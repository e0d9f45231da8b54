/*
 * Wraps a menu presenter callback. Close events are forwarded unchanged. Opening a submenu first
 * posts a mode-0 BackgroundTask that tints the toolbar's popups, and then forwards the event. Any
 * field may be null.
 */
package ui.toolbar;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;

import yyzd.musicplayer.ui.activity.ToolbarActivity;

public final class ToolbarMenuCallback implements MenuPresenter.Callback {
    public MenuPresenter.Callback delegate;
    public Toolbar toolbar;
    public int themeColor;
    public ToolbarActivity activity;

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // A null delegate makes closing a no-op.
        if (this.delegate != null) {
            this.delegate.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (this.toolbar != null) {
            // Tint the menu popups once the toolbar has handled the event.
            this.toolbar.post(new BackgroundTask(this.themeColor, 0, this.toolbar, activity));
        }

        // Without a delegate the submenu open is reported as not handled, but the tint task is
        // still posted.
        return this.delegate != null && this.delegate.onOpenSubMenu(subMenu);
    }
}
