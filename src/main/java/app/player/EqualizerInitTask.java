/*
 * Builds an Equalizer on the given audio session and publishes it, with its band count and level
 * range, in EqualizerHelper's static fields. It restores each band's saved level, attaches a
 * BassBoost when the device allows one, and sets eqReady only after every other field has been
 * filled.
 */
package app.player;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.core.AppContext;
import app.util2.CommonUtils;
import logging.AppLogger;

public final class EqualizerInitTask implements Function0  {
    public final int audioSession;

    public EqualizerInitTask(int audioSession) {
        super();
        this.audioSession = audioSession;
    }

    @Override
    public final Object invoke() {
        // Priority 0 on the caller's session; this constructor is outside the try, so a failure
        // here stops the whole task before eqReady is set.
        Equalizer equalizer = new Equalizer(0, audioSession);
        EqualizerHelper.equalizer = equalizer;
        equalizer.setEnabled(EqualizerHelper.eqEnabled);
        EqualizerHelper.bandCount = equalizer.getNumberOfBands();
        EqualizerHelper.minBandLevel = equalizer.getBandLevelRange()[0];
        EqualizerHelper.maxBandLevel = equalizer.getBandLevelRange()[1];
        short bands = EqualizerHelper.bandCount = equalizer.getNumberOfBands();

        // Restore the saved level of every band, to the list and to the new effect.
        EqualizerHelper.bandLevels.clear();
        for (int i = 0; i < bands; ++i) {
            // Saved levels live under keys "band0", "band1", … in the "Setting" preferences,
            // defaulting to 0; e.g. 5 bands read band0 to band4.
            short bandValue = (short) CommonUtils.getIntPref(AppContext.instance.getContext(), "Setting", "band" + i, 0);
            EqualizerHelper.bandLevels.add(bandValue);
            equalizer.setBandLevel((short) i, bandValue);
        }

        // Bass boost on the same session; a device without it keeps the equalizer (bassBoost stays null).
        try {
            BassBoost bassBoost = new BassBoost(0, audioSession);
            bassBoost.setEnabled(EqualizerHelper.eqEnabled);
            // Strength is applied only when the effect reports it supports setting one.
            if (bassBoost.getStrengthSupported()) bassBoost.setStrength((short) EqualizerHelper.getBassBoostStrength());
            EqualizerHelper.bassBoost = bassBoost;
        } catch (Exception e) {
            AppLogger.error(e);
        }

        AppLogger.info("init finish");
        // Set last, so a reader that sees eqReady true finds the equalizer and band data already
        // stored.
        EqualizerHelper.eqReady = true;
        return Unit.INSTANCE;
    }
}
