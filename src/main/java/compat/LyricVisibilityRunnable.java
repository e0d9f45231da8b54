/*
 * Applies one of two view updates to the desktop lyric window when run, chosen by the mode given
 * at construction.
 */
package compat;

import android.view.View;

import yyzd.musicplayer.R;

/**
 * 根据不同的条件设置不同的显示效果
 *
 */
public final class LyricVisibilityRunnable implements Runnable {

    private final int mode;

    private final DesktopLyricWindow holder;

    public LyricVisibilityRunnable(DesktopLyricWindow holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                holder.binding.controlLayout.setVisibility(View.GONE);
                holder.binding.optionLayout.setVisibility(View.GONE);
                break;

            // Any mode other than 0 leaves visibility alone and only swaps the lock icon to match
            // holder.context.locked.
            default:
                holder.binding.lockButton.setImageResource(holder.context.locked ? R.drawable.ic_desktop_lyric_lock : R.drawable.ic_desktop_lyric_unlock);
                break;
        }
    }
}
