/*
 * Makes the bass boost report that strength is supported: its "strength supported" query answers
 * 1, and every other parameter falls to Robolectric's audio effect.
 */
package yyzd.musicplayer;

import android.media.audiofx.BassBoost;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * The device's bass boost as a phone reports it (Robolectric's audio effect answers 0, "strength not supported", to
 * every parameter it was not given): its strength is supported. Registered for every run in robolectric.properties.
 */
@Implements(BassBoost.class)
public class HostBassBoost extends ShadowAudioEffect {
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // The key's first int is read in native order from a duplicate, so the caller's buffer
        // keeps its position and order. The reply is a 4-byte int holding 1.
        if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH_SUPPORTED) {
            return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, 1));
        }
        return super.getDefaultParameter(parameter);
    }
}
