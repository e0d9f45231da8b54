/*
 * Defers the desktop lyric list setup until the list is about to draw for the first time, then
 * wires a horizontal, non-overscrolling layout and the window's adapter into it.
 */
package compat;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackBridge;
import yyzd.musicplayer.databinding.LayoutDesktopLyricBinding;

public final class LyricPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final DesktopLyricWindow holder;

    public LyricPreDrawListener(DesktopLyricWindow holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes the setup run once; otherwise it would repeat before every
        // frame.
        holder.binding.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

        DesktopLyricWindow.getAdapter(holder).itemListener = new CallbackBridge(7,holder);
        LayoutDesktopLyricBinding binding = holder.binding;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(DesktopLyricWindow.getAdapter(holder));

        // Returning true lets the pending draw go ahead.
        return true;
    }

}
