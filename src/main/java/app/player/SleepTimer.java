/*
 * Counts down to a sleep deadline, keeping the time left in the shared static remainingMillis on
 * every tick. When time runs out it marks itself finished and walks the shared services list. For
 * each registered service it either asks it to exit after the current song or sends an explicit
 * exit broadcast, depending on a saved preference.
 */
package app.player;

import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util2.CommonUtils;
import yyzd.musicplayer.misc.receiver.ExitReceiver;
import yyzd.musicplayer.service.MusicService;
import yyzd.musicplayer.service.MusicServiceReference;


public final class SleepTimer extends CountDownTimer {

    public static SleepTimer instance;
    public static long remainingMillis;
    // Services notified when the timer runs out.
    public static final Lazy services = LazyKt.lazy(() -> new ArrayList<>());
    public boolean finished;

    public SleepTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Static, so other code can read the time left without holding this timer.
        remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        this.finished = true;

        Iterator iterator = ((List) services.getValue()).iterator();
        while (iterator.hasNext()) {
            MusicServiceReference musicServiceReference = (MusicServiceReference) iterator.next();
            MusicService service = musicServiceReference.service;
            // Either let the current song finish first or exit right away.
            if (CommonUtils.getBooleanPref(service, "Setting", "timer_exit_after_finish", false)) {
                // With the "timer_exit_after_finish" preference on, the service is only flagged;
                // continue skips the immediate exit broadcast for it.
                service.exitAfterCompletion = true;
                continue;
            }
            // Explicit component, so the EXIT intent goes straight to ExitReceiver in this app.
            service.sendBroadcast((new Intent("remix.music.EXIT")).setComponent(new ComponentName(service, ExitReceiver.class)));
        }

    }

}
