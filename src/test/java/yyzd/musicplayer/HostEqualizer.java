/*
 * Gives the equalizer a phone's answers: a level range of -15 dB to +15 dB and a centre frequency
 * per band. Any other parameter falls to Robolectric's equalizer.
 */
package yyzd.musicplayer;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * The device's equalizer as a phone reports it (Robolectric's gives its five bands a level range of 0 to 0 and no
 * centre frequencies): each band goes from -15 dB to +15 dB, centred on 60 Hz, 230 Hz, 910 Hz, 3.6 kHz and 14 kHz.
 * Registered for every run in robolectric.properties.
 */
@Implements(Equalizer.class)
public class HostEqualizer extends ShadowEqualizer {
    /**
     * Values are in milliHertz, the unit Equalizer reports centres in, indexed by band number from
     * 0 to 4.
     */
    private static final int[] CENTRES_MILLIHERTZ = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        int which = key.getInt(0);
        if (which == Equalizer.PARAM_LEVEL_RANGE) {
            // The range is two shorts in millibels, so -1500 mB is -15 dB.
            return Optional.of(value(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
        }
        // A centre-frequency key carries the band as a second int, so keys shorter than 8 bytes
        // fall through to the default. Band 2, for example, answers 910000 mHz.
        if (which == Equalizer.PARAM_CENTER_FREQ && key.remaining() >= 8) {
            return Optional.of(value(4).putInt(0, CENTRES_MILLIHERTZ[key.getInt(4)]));
        }
        return super.getDefaultParameter(parameter);
    }

    /**
     * Replies use native byte order, like the keys they answer.
     */
    private static ByteBuffer value(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }
}
