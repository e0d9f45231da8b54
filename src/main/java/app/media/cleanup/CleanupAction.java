/*
 * An RxJava action whose kind picks its effect: kind 0 only reads ExtKt.uriMatcher, which runs
 * ExtKt's static initialisation if it has not run yet, and any other kind sets DebugFlags.value to
 * null.
 */
package app.media.cleanup;

import app.callbacks.DebugFlags;

import android.content.UriMatcher;

import io.reactivex.functions.Action;

public final class CleanupAction implements Action {
    public final int kind;

    public CleanupAction(int i) {
        this.kind = i;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.kind) {
            case 0:
                UriMatcher uriMatcher = ExtKt.uriMatcher;
                return;
            default:
                DebugFlags.value = null;
                return;
        }
    }
}
