/*
 * Routes Glide's two-argument callback into a single abstract method; subclasses implement that
 * and still supply CustomTarget's onLoadCleared.
 */
package image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide bitmap target for song covers whose subclasses take the loaded bitmap through the
 * one-argument onResourceReady.
 */
public abstract class CoverTarget extends CustomTarget<Bitmap> {

    /**
     * Receives the loaded Bitmap, typed as Object.
     */
    public abstract void onResourceReady(Object bitmap);

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Final, so the transition is always ignored; the cast to Object picks the abstract
        // overload instead of calling this method again.
        onResourceReady((Object) resource);
    }
}
