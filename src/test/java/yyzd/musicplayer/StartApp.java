package yyzd.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays the host's part. Robolectric has created the Application named in the
 * manifest; this builds the launcher activity's intent from the manifest, drives it and every activity the app
 * starts through their lifecycles and the main looper until the app settles, then prints the text on screen and
 * writes the window as a PNG. -Dstart.music=DIR copies audio files into the device's music folder first, where the
 * media store (stubs/media) finds them. -Dstart.actions="tap:Agree;grant;relaunch;back;wait:3000" plays a user's taps in
 * between (each step: tap a view by its text, allow the permissions asked for, launch the app again, press back, or
 * let time pass). The app's backend is a
 * local server (stubs/backend) holding the cloud config in the file -Dstart.cloudConfig names, or none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The app's backend, on this machine; it holds the cloud config from -Dstart.cloudConfig, or none.
        String config = System.getProperty("start.cloudConfig", "");
        BackendServer backend = new BackendServer(config.isEmpty() ? null : new String(Files.readAllBytes(new File(config).toPath())));
        backend.start();
        backend.applySystemProperty();
        // The device's media store, over the audio files copied into its storage from -Dstart.music.
        String music = System.getProperty("start.music", "");
        if (!music.isEmpty()) copy(new File(music), new File(Environment.getExternalStorageDirectory(), "Music"));
        // -Dstart.songs="Title|Artist|Album|Genre;..." puts short tagged audio files into the music folder.
        for (String song : System.getProperty("start.songs", "").split(";")) {
            String[] f = song.split("\\|");
            if (f.length >= 3) Host.song(f[0], f[1], f[2], f.length > 3 ? f[3] : "Pop");
        }
        Host.install();
        launch();
        show();
        String actions = System.getProperty("start.actions", "");
        for (String step : actions.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== " + step);
            if (step.startsWith("tap:")) tap(step.substring(4));
            else if (step.equals("relaunch")) launch();
            else if (step.equals("back")) top().onBackPressed();
            else if (step.equals("grant")) grant();
            else if (step.startsWith("wait:")) advance(Long.parseLong(step.substring(5)));
            settle();
            show();
        }
        print(System.getProperty("start.png", "target/screen.png"));
        System.out.println("== events the backend received: " + backend.eventNames());
        backend.stop();
    }

    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launch " + intent.getComponent().getClassName());
        started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        settle();
    }

    /** Runs the main looper and starts every activity the app asks for, until nothing more happens. */
    void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 200; round++) {
            advance(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("== started " + next.getComponent().getClassName());
                started.add(Robolectric.buildActivity(activityClass(next), next).setup());
                continue;
            }
            for (ActivityController<? extends Activity> c : started) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
            if (shadowOf(Looper.getMainLooper()).isIdle() && round > 30) return;
        }
    }

    /** The user allows what the app last asked for in the system's permission dialog (or, unasked, storage and audio). */
    void grant() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request != null ? request.requestedPermissions : new String[] {
                "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        if (request != null) {
            int[] results = new int[asked.length];
            activity.onRequestPermissionsResult(request.requestCode, asked, results);
        }
    }

    /** Lets time pass on the main looper, and a little in real time for the app's network and disk threads. */
    void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        throw new IllegalStateException("no activity on screen");
    }

    View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    void tap(String text) {
        View view = find(screen(), text);
        if (view == null) throw new IllegalStateException("nothing on screen reads " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints what the screen shows now: the activity on top, or the dialog over it, and its text. */
    void show() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        System.out.println("== screen: " + top().getClass().getName() + (onDialog ? " + " + dialog.getClass().getName() : ""));
        StringBuilder text = new StringBuilder();
        collect(screen(), text);
        System.out.print(text);
    }

    void print(String png) throws Exception {
        View root = screen();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + file);
    }

    void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append("  ").append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
