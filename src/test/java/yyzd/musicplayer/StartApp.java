/*
 * Runs the app in Robolectric until it settles, then plays scripted user steps and prints what is
 * shown after each step. start() brings up the servers the app talks to, seeds the music folder
 * and launches the app. After that, every step is followed by settle() and show(). The list
 * started is the back stack, newest last. open() pushes onto it, topController() takes the newest
 * live entry, and settle() destroys finished entries and brings the top one back. The set stopped
 * records which screens are in the background, so no pause or stop runs twice. asked and askedBy
 * hold a system request until a grant or pick step answers it.
 */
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
    /**
     * Every controller ever built, in the order opened. Entries are never removed, so
     * topController() scans from the end and skips those that are finishing or destroyed.
     */
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The started screens that are in the background. */
    final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** The last system screen asked for (file picker), and by whom. */
    Intent asked;
    /**
     * The activity that was on top when the system request came. A pick step delivers its result
     * to this activity, paired with the intent in asked.
     */
    Activity askedBy;

    @Test
    public void start() throws Exception {
        // The app's backend, on this machine; it holds the cloud config from -Dstart.cloudConfig, or none.
        String config = System.getProperty("start.cloudConfig", "");
        // With an empty property the backend gets null. Otherwise the whole file is read and
        // decoded with the platform's default charset.
        BackendServer backend = new BackendServer(config.isEmpty() ? null : new String(Files.readAllBytes(new File(config).toPath())));
        backend.start();
        backend.applySystemProperty();
        // The device's media store, over the audio files copied into its storage from -Dstart.music.
        String music = System.getProperty("start.music", "");
        // The files go into Music under external storage, and the folder tree of the source is
        // kept.
        if (!music.isEmpty()) copy(new File(music), new File(Environment.getExternalStorageDirectory(), "Music"));
        // -Dstart.songs="Title|Artist|Album|Genre;..." puts short tagged audio files into the music folder.
        for (String song : System.getProperty("start.songs", "").split(";")) {
            String[] f = song.split("\\|");
            if (f.length >= 3) {
                // An entry like Title|Artist|Album gets genre Pop and 3 seconds.
                // Alpha|Ann|First|Jazz|a.lrc|60 gets Jazz, 60 seconds and the lyrics of a.lrc.
                // Seconds are read only when there are six fields.
                File file = Host.song(f[0], f[1], f[2], f.length > 3 ? f[3] : "Pop", f.length > 5 ? Integer.parseInt(f[5]) : 3);
                // A fifth field names an .lrc file whose text goes into the song's lyric tag; a sixth is its seconds.
                if (f.length > 4 && !f[4].isEmpty()) {
                    org.jaudiotagger.audio.AudioFile audio = org.jaudiotagger.audio.AudioFileIO.read(file);
                    // The lyric file is read as UTF-8 and set into the tag. commit writes the tag
                    // back into the audio file.
                    audio.getTag().setField(org.jaudiotagger.tag.FieldKey.LYRICS, new String(Files.readAllBytes(new File(f[4]).toPath()), "UTF-8"));
                    audio.commit();
                }
            }
        }
        // -Dstart.lyrics=DIR: the online lyric searches answer from the .lrc files of DIR (stubs/lyricserver).
        String lyrics = System.getProperty("start.lyrics", "");
        // The lyric server object is built even when no folder is given, rooted at the current
        // folder. It is started and published only when a folder is set, while the stop at the end
        // runs either way.
        lyricserver.LyricServer lyricServer = new lyricserver.LyricServer(new File(lyrics.isEmpty() ? "." : lyrics));
        if (!lyrics.isEmpty()) {
            lyricServer.start();
            lyricServer.applySystemProperties();
        }
        // -Dstart.webdav=DIR serves DIR over WebDAV (apache2, WebDavHost) to -Dstart.webdavUser (user:password, default
        // joe:secret); a typed {webdav} stands for its URL.
        String davDir = System.getProperty("start.webdav", "");
        // Splitting at most twice keeps any further colons inside the password.
        String[] davUser = System.getProperty("start.webdavUser", "joe:secret").split(":", 2);
        WebDavHost dav = davDir.isEmpty() ? null : new WebDavHost(new File(davDir).getAbsoluteFile(), davUser[0], davUser[1]);
        if (dav != null) System.out.println("== webdav: " + dav.getUrl());
        Host.install();
        // The device's settings screen for showing over other apps.
        android.content.pm.ResolveInfo settings = new android.content.pm.ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings$OverlaySettingsActivity";
        // Registers an activity for the intent that asks to show over other apps, for this
        // package. The app can then resolve that implicit intent. When the app starts it, settle()
        // records it in asked, and a grant step answers it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(
                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:yyzd.musicplayer")), settings);
        launch();
        show();
        String actions = System.getProperty("start.actions", "");
        // Steps are separated by semicolons and trimmed, and {storage} becomes the external
        // storage path. Empty steps are skipped. Every other step is followed by settle() and then
        // show().
        for (String step : actions.split(";")) {
            step = step.trim().replace("{storage}", Environment.getExternalStorageDirectory().getPath());
            if (step.isEmpty()) continue;
            System.out.println("== " + step);
            if (step.startsWith("tap:")) tap(step.substring(4));
            else if (step.equals("relaunch")) launch();
            else if (step.equals("back")) back();
            else if (step.equals("swipe")) swipe(top().getWindow().getDecorView());
            else if (step.equals("grant")) grant();
            else if (step.startsWith("type:")) type(step.substring(5).replace("{webdav}", dav == null ? "" : dav.getUrl()));
            else if (step.startsWith("longtap:")) longTap(step.substring(8));
            else if (step.startsWith("drag:")) drag(step.substring(5));
            else if (step.startsWith("slide:")) slide(step.substring(6));
            else if (step.equals("shake")) shake();
            else if (step.startsWith("shortcut:")) shortcut(step.substring(9));
            else if (step.startsWith("item:")) item(step.substring(5));
            else if (step.startsWith("menu:")) menu(step.substring(5));
            else if (step.startsWith("tapid:")) tapId(step.substring(6));
            else if (step.startsWith("widget:")) widget(step.substring(7));
            else if (step.startsWith("screen:")) power(step.equals("screen:on"));
            else if (step.startsWith("pick:")) shadowOf(askedBy).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(new File(step.substring(5)))));
            else if (step.startsWith("wait:")) for (long t = Long.parseLong(step.substring(5)); t > 0; t -= 100) advance(Math.min(t, 100));
            // Settling after each step runs the app's reaction to it, such as a started screen or
            // service, before the screen is printed.
            settle();
            show();
        }
        // The screenshot is taken only if an activity is still live. Its path defaults to
        // target/screen.png.
        if (topController() != null) print(System.getProperty("start.png", "target/screen.png"));
        System.out.println("== events the backend received: " + backend.eventNames());
        backend.stop();
        if (dav != null) dav.stop();
        lyricServer.stop();
    }

    /**
     * Copies a file, or a folder recursively, creating parent folders on the way and replacing
     * files that already exist.
     */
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
        // Screens have been started before but none is live, so the app had ended. The service is
        // destroyed and the host set up again, as a new process would start.
        if (!started.isEmpty() && topController() == null) {
            // The app has ended: a launch starts a new process, without the old one's music service and state.
            Host.getService().destroy();
            Host.install();
        }
        // The launcher intent is built from the package's manifest entry, the same way the home
        // screen starts the app.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launch " + intent.getComponent().getClassName());
        open(intent);
        // Settling right away brings the launched screen and anything it starts to a steady state
        // before the first step.
        settle();
    }

    /** Runs the main looper and starts every activity the app asks for, until nothing more happens. */
    void settle() {
        Application application = RuntimeEnvironment.getApplication();
        // Runs at most 200 rounds of 100 ms of looper time, which is 20 s. It can return only when
        // the looper is idle at the end of round 31 or later, so at least 3.2 s pass. A round that
        // opens an activity or records a system request skips this check.
        for (int round = 0; round < 200; round++) {
            advance(100);
            // A service the app starts gets its command, as on a device (the music service is the one bound).
            for (Intent command; (command = shadowOf(application).getNextStartedService()) != null; ) {
                if (command.getComponent() != null && command.getComponent().getClassName().equals(yyzd.musicplayer.service.MusicService.class.getName())) {
                    app.player.PlayerHolder.service.onStartCommand(command, 0, round);
                }
            }
            Intent next = shadowOf(application).getNextStartedActivity();
            // An intent without a component is an implicit request to the system. It is recorded
            // for a later grant or pick step instead of being opened.
            if (next != null && next.getComponent() == null) {
                // A system screen (the file picker): step "pick:<path>" answers it.
                System.out.println("== asked the system: " + next.getAction());
                asked = next;
                askedBy = top();
                continue;
            }
            if (next != null) {
                System.out.println("== started " + next.getComponent().getClassName());
                // Opens one screen per round. continue starts the next round, so that screen can
                // post its own work before anything else happens.
                open(next);
                continue;
            }
            for (ActivityController<? extends Activity> c : started) {
                // A screen that is finishing but not yet destroyed is destroyed. If it was still
                // in the foreground it is paused and stopped first. It stays in stopped, where it
                // is ignored from then on.
                if (c.get().isFinishing() && !c.get().isDestroyed()) (stopped.contains(c) ? c : c.pause().stop()).destroy();
            }
            ActivityController<? extends Activity> top = topController();
            // If the live top screen was in the background, it is restarted and resumed, unless
            // the screen is off. remove returns false when it was already in the foreground.
            if (top != null && !screenOff && stopped.remove(top)) top.restart().resume();
            if (shadowOf(Looper.getMainLooper()).isIdle() && round > 30) return;
        }
    }

    /** The user allows what the app last asked for in the system's permission dialog (or, unasked, storage and audio). */
    void grant() {
        // The overlay settings request is answered by turning the permission on between a pause
        // and a resume of the top screen. asked is then cleared, so a second grant falls through
        // to the usual permission path.
        if (asked != null && android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction())) {
            // The system's screen for showing over other apps: the user switches it on and comes back.
            topController().pause();
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            asked = null;
            topController().resume();
            return;
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without a recorded request, the three storage and media permissions are granted, and no
        // result callback is made.
        String[] asked = request != null ? request.requestedPermissions : new String[] {
                "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE"};
        // The system's permission screen covers the app's while it asks, as on a device.
        topController().pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        if (request != null) {
            // A new int array is all zeros. Zero is PackageManager.PERMISSION_GRANTED, so the
            // callback reports every permission as granted.
            int[] results = new int[asked.length];
            activity.onRequestPermissionsResult(request.requestCode, asked, results);
        }
        topController().resume();
    }

    /** Lets time pass on the main looper, and a little in real time for the app's network and disk threads. */
    void advance(long millis) {
        // Moves the looper's virtual clock forward. The 20 ms real sleep afterwards gives
        // background threads time, so a full settle() adds up to 4 s of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The status bar shows a notification's ticker (the status-bar lyric) as it changes.
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // A ticker is printed only when it differs from the last one printed, which is held in
            // the field ticker.
            if (n.tickerText != null && !n.tickerText.toString().equals(ticker)) System.out.println("== ticker: " + (ticker = n.tickerText.toString()));
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The activity class named by the intent's component. A missing class stops the run
            // with an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        ActivityController<? extends Activity> top = topController();
        if (top == null) throw new IllegalStateException("no activity on screen");
        return top.get();
    }

    ActivityController<? extends Activity> topController() {
        // The newest controller whose activity is neither finishing nor destroyed, or null when
        // the app has no live screen.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return started.get(i);
        }
        return null;
    }

    View screen() {
        Dialog dialog = dialog();
        // The root of the top screen's dialog if it has one, otherwise the root of the top
        // activity's window. Text searches and printing start here.
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The dialog showing over the activity on top (a dialog of a covered screen lies beneath it). */
    Dialog dialog() {
        // Only the newest dialog is looked at, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        android.content.Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return owner instanceof Activity && owner != top() ? null : dialog;
    }

    void tap(String text) {
        // Looks on the screen first, then in the overlays that take touches, then for a clickable
        // span. Only then does it report that nothing matched.
        View view = find(screen(), text);
        for (View window : overlays(true)) if (view == null) view = find(window, text);
        if (view == null && link(screen(), text)) return;
        if (view == null) throw new IllegalStateException("nothing on screen reads " + text);
        click(view, text);
    }

    /** A tap on a view that takes none goes to the one around it that does; a disabled one takes it and does nothing, as on a device. */
    void click(View view, String what) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (view.isEnabled()) view.performClick();
        else System.out.println("== disabled: " + what);
    }

    /** The user taps the link (a clickable span) that reads the text inside a line of text. */
    boolean link(View view, String text) {
        // Only visible views are searched, depth first. The first span whose covered text contains
        // the given text is clicked. Unlike find(), this is a substring match that respects case.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) ((TextView) view).getText();
            for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                if (!spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().contains(text)) continue;
                span.onClick(view);
                return true;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (link(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The user taps the view with that id (step "tapid:<id>"), or with "tapid:<id>@<text>" the one in the row showing the text. */
    void tapId(String step) {
        // Parses id#n@text. For example, item_button#2@Alpha clicks the second visible view with
        // that id inside the row that reads Alpha. Without #n the first match is used.
        String[] f = step.split("@", 2);
        String[] n = f[0].split("#", 2);
        int id = id(n[0]);
        View row = f.length > 1 ? find(screen(), f[1]) : screen();
        // f[1] is read only when text was given, because without text the whole screen is the row
        // and is never null.
        if (row == null) throw new IllegalStateException("nothing on screen reads " + f[1]);
        List<View> windows = overlays(true);
        windows.addAll(widgets());
        // Without row text, the search moves through overlays and then widgets and keeps the first
        // window that holds the id. If none holds it, the last window is kept.
        for (View window : windows) if (row.findViewById(id) == null && f.length == 1) row = window;
        while (row.findViewById(id) == null && row.getParent() instanceof View) row = (View) row.getParent();
        List<View> all = new ArrayList<>();
        withId(row, id, all);
        // The 1-based #n becomes a list index. Matches are in depth-first order of visible views.
        int at = n.length > 1 ? Integer.parseInt(n[1]) - 1 : 0;
        if (all.size() <= at) throw new IllegalStateException("nothing on screen has the id " + f[0]);
        click(all.get(at), f[0]);
    }

    /** The app's view id of that name, or 0. */
    int id(String name) {
        // getIdentifier returns 0 for an unknown name, and callers use that to fall back to a text
        // search.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "yyzd.musicplayer");
    }

    void withId(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) out.add(view);
        // Invisible views and everything under them are skipped, so a hidden copy of a row never
        // counts toward #n.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, out);
    }

    /** The user slides the seek bar with that id (or in the row showing that text) to the value (step "slide:<id>=<value>"). */
    void slide(String step) {
        String[] f = step.split("=", 2);
        int id = id(f[0]);
        // The part before = is tried as an id name first and as text otherwise. A value of 0 from
        // id() selects the text search.
        View view = id != 0 ? screen().findViewById(id) : find(screen(), f[0]);
        for (View window : overlays(true)) if (view == null) view = id != 0 ? window.findViewById(id) : find(window, f[0]);
        if (view == null) throw new IllegalStateException("nothing on screen reads " + f[0]);
        while (first(view, android.widget.SeekBar.class) == null) view = (View) view.getParent();
        android.widget.SeekBar bar = first(view, android.widget.SeekBar.class);
        // The listener is told that tracking starts and stops around the change, in the order a
        // finger drag produces.
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        if (listener != null) listener.onStartTrackingTouch(bar);
        // As the finger moves it: the bar reports a change from the user.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(f[1])),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
        if (listener != null) listener.onStopTrackingTouch(bar);
    }

    /** The user shakes the device (step "shake"): the accelerometer reports a still sample, then a hard jolt. */
    void shake() throws InterruptedException {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        // Sends a still sample with x = 0, then a jolt with x = 100. Each sample is followed by
        // 200 ms of looper time and 150 ms of real time.
        for (float x : new float[] {0f, 100f}) {
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0f, 0f}).build());
            advance(200);
            Thread.sleep(150); // the app times its samples by the wall clock
        }
    }

    /** The user picks the app's launcher shortcut with that label (step "shortcut:<label>"; res/xml/shortcuts.xml). */
    void shortcut(String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.res.XmlResourceParser xml = app.getResources().getXml(R.xml.shortcuts);
        boolean picked = false;
        Intent intent = null;
        // Walks the start tags. Each shortcut tag sets picked to whether its short label matches,
        // ignoring case. The first intent tag under a picked shortcut builds the intent.
        for (int event = xml.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != org.xmlpull.v1.XmlPullParser.START_TAG) continue;
            String android = "http://schemas.android.com/apk/res/android";
            if (xml.getName().equals("shortcut")) {
                int res = xml.getAttributeResourceValue(android, "shortcutShortLabel", 0);
                picked = app.getString(res).equalsIgnoreCase(label);
            } else if (picked && xml.getName().equals("intent")) {
                intent = new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass"));
            } else if (intent != null && xml.getName().equals("extra")) {
                // Only the first extra is read, as an int defaulting to 0. Parsing stops there, so
                // later extras are not read.
                intent.putExtra(xml.getAttributeValue(android, "name"), xml.getAttributeIntValue(android, "value", 0));
                break;
            }
        }
        if (intent == null) throw new IllegalStateException("no shortcut reads " + label);
        System.out.println("== launch " + intent.getComponent().getClassName());
        // No settle here. The step loop settles after the shortcut, as it does for any step.
        open(intent);
    }

    /** Starts the screen of the intent; the screen beneath goes to the background, as on a device, and comes back when the new one finishes. */
    void open(Intent intent) {
        // A new task clears the screens of the old one (the app's restart after a language change).
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (ActivityController<? extends Activity> c : started) c.get().finish();
        ActivityController<? extends Activity> below = topController();
        // setup() takes the new activity through create, start, post-create and resume and makes
        // it visible.
        started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        // The screen beneath is paused and stopped only if it was not already in the background.
        if (below != null && stopped.add(below)) below.pause().stop();
    }

    /** The user presses back: a dialog on screen takes it first, as on a device. */
    void back() {
        Dialog dialog = dialog();
        // The dialog gets back only if dialog() counts it as over the top screen.
        if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
    }

    /** The user drags the row reading the text before '=' onto the row reading the text after it (step "drag:A=B"): the
     *  list's ItemTouchHelper is told the move, as it is during a drag. */
    void drag(String step) throws Exception {
        String[] f = step.split("=", 2);
        View from = find(screen(), f[0]), to = find(screen(), f[1]);
        if (from == null || to == null) throw new IllegalStateException("no row reads " + (from == null ? f[0] : f[1]));
        while (!(from.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) from = (View) from.getParent();
        while (!(to.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) to = (View) to.getParent();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) from.getParent();
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (!(list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper)) continue;
            // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
            // reflection.
            java.lang.reflect.Field field = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            androidx.recyclerview.widget.ItemTouchHelper.Callback callback =
                    (androidx.recyclerview.widget.ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            // Row by row, as a drag passes over each row between.
            androidx.recyclerview.widget.RecyclerView.ViewHolder moving = list.getChildViewHolder(from);
            int target = list.getChildViewHolder(to).getBindingAdapterPosition();
            // Calls onMove once per row passed, with the neighbour in the direction of travel. A
            // drag from position 1 to 4 targets 2, then 3, then 4.
            for (int at = moving.getBindingAdapterPosition(); at != target; at += at < target ? 1 : -1) {
                callback.onMove(list, moving, list.findViewHolderForAdapterPosition(at < target ? at + 1 : at - 1));
            }
            return;
        }
        // Reached only when the list has no ItemTouchHelper among its decorations.
        throw new IllegalStateException("the list of " + f[0] + " can't be dragged");
    }

    /** The user swipes the first pager on screen to its next page (step "swipe"). */
    boolean swipe(View view) {
        // Depth first. The first shown ViewPager moves one page forward, and the search stops
        // there.
        if (view instanceof androidx.viewpager.widget.ViewPager && view.isShown()) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (swipe(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The user types into the field whose hint reads the text before '=' (step "type:Hint=text"). */
    void type(String step) {
        String[] f = step.split("=", 2);
        View view = find(screen(), f[0]);
        // A line of text that reads it stands for the dialog's one field (its label).
        if (view != null && !(view instanceof android.widget.EditText)) view = HostKt.edit(screen());
        if (!(view instanceof android.widget.EditText)) throw new IllegalStateException("no field hints " + f[0]);
        ((android.widget.EditText) view).setText(f[1]);
    }

    /** The user taps the row showing the text in a list (ListView) on screen (step "item:<text>"). */
    void item(String text) {
        View view = find(screen(), text);
        while (view != null && !(view.getParent() instanceof android.widget.AdapterView)) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new IllegalStateException("no list row reads " + text);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        // The row's position comes from the list. The click is reported with that position and the
        // adapter's id for it.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** The user long-presses the view showing the text (step "longtap:<text>"). */
    void longTap(String text) {
        View view = find(screen(), text);
        // Else the view with that id (one that shows no text of its own).
        int id = id(text);
        if (view == null && id != 0) view = screen().findViewById(id);
        if (view == null) throw new IllegalStateException("nothing on screen reads " + text);
        while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performLongClick();
    }

    /** The user picks the item titled so in the popup menu on screen (step "menu:<title>"). */
    void menu(String title) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Uses the newest popup and the first AdapterView inside it. Items are compared by their
        // string form, ignoring case.
        android.widget.AdapterView<?> list = popup == null ? null : first(popup.getContentView(), android.widget.AdapterView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equalsIgnoreCase(title)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Else the item of the screen's own options menu (the toolbar's overflow).
        android.view.MenuItem item = menuItem(shadowOf(top()).getOptionsMenu(), title);
        if (item == null) throw new IllegalStateException("no menu item reads " + title);
        top().onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** The item titled so in the menu, or in a submenu of it (as picked once its submenu is open). */
    android.view.MenuItem menuItem(android.view.Menu menu, String title) {
        for (int i = 0; menu != null && i < menu.size(); i++) {
            // Submenus are searched before the item itself, so a deeper item with the same title
            // wins.
            android.view.MenuItem item = menu.getItem(i), sub = menuItem(item.getSubMenu(), title);
            if (sub != null) return sub;
            if (String.valueOf(item.getTitle()).equalsIgnoreCase(title)) return item;
        }
        return null;
    }

    /** The ids of the app's widgets placed on the home screen. */
    final List<Integer> placed = new ArrayList<>();
    /**
     * Set by power(). While true, settle() does not bring a background top screen back.
     */
    boolean screenOff;

    /** The views of the app's widgets on the home screen. */
    List<View> widgets() {
        List<View> out = new ArrayList<>();
        // The views the widget manager's shadow built for each placed id, in the order placed.
        for (int id : placed) out.add(shadowOf(android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id));
        return out;
    }

    /** The user places the app's widget of that provider (res/xml/<name>) on the home screen (step "widget:<name>"). */
    void widget(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(new Intent(
                android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), android.content.pm.PackageManager.GET_META_DATA)) {
            // The provider's XML resource id comes from the receiver's meta-data. Its entry name
            // is matched against the step's name.
            int info = receiver.activityInfo.metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            if (!app.getResources().getResourceEntryName(info).equals(name)) continue;
            android.content.res.XmlResourceParser xml = app.getResources().getXml(info);
            // Skips to the first start tag, the provider's root element, whose attributes are read
            // next.
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) { }
            @SuppressWarnings("unchecked")
            Class<? extends android.appwidget.AppWidgetProvider> provider = (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(receiver.activityInfo.name);
            // The widget is created with the provider class and its initialLayout, and the new
            // widget's id is kept in placed.
            placed.add(shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).createWidget(provider,
                    xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)));
            return;
        }
        throw new IllegalStateException("no widget provider res/xml/" + name);
    }

    /** The user turns the screen off (the screen shown stops) or on (it resumes) (step "screen:off|on"). */
    void power(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.os.PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE)).setIsInteractive(on);
        screenOff = !on;
        ActivityController<? extends Activity> top = topController();
        // Turning the screen off pauses and stops the top screen once. Turning it on resumes
        // nothing here: settle() does that once screenOff is false.
        if (!on && top != null && stopped.add(top)) top.pause().stop();
        // The broadcast lets the app's own receivers react to the change.
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
    }

    /** The first view of that type under the view (or the view itself). */
    <T> T first(View view, Class<T> type) {
        // Depth first, including the view itself. Returns null when no view of the type is found.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    View find(View view, String text) {
        // Invisible views and everything under them are skipped. A match is the whole trimmed text
        // or hint, compared ignoring case.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) return view;
        if (view instanceof android.widget.EditText && ((TextView) view).getHint() != null
                && ((TextView) view).getHint().toString().trim().equalsIgnoreCase(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Of a pager's pages only the one on screen can be reached (once a frame has ended its scroll, as on a device).
            if (group instanceof androidx.viewpager.widget.ViewPager) group.computeScroll();
            for (int i = 0; i < group.getChildCount(); i++) {
                // Searches only the pager child whose left edge equals the scroll offset. With
                // pages 1080 wide and the pager on its second page, only the child at left 1080 is
                // searched.
                if (group instanceof androidx.viewpager.widget.ViewPager && group.getChildAt(i).getLeft() != group.getScrollX()) continue;
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints what the screen shows now: the activity on top, or the dialog over it, and its text. */
    void show() {
        // Notifications and widgets are printed before the check for a live screen, so they still
        // show after the app has ended.
        notifications();
        home();
        if (topController() == null) {
            System.out.println("== screen: none (the app has ended" + (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()) ? ", its process killed)" : ")"));
            return;
        }
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only the toasts shown since the last call. A toast's own view text is preferred,
        // and its plain text is read from the shadow by reflection.
        for (android.widget.Toast toast : shown.subList(toasts, shown.size())) {
            CharSequence text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            StringBuilder custom = new StringBuilder();
            if (toast.getView() != null) collect(toast.getView(), custom);
            System.out.println("== toast: " + (custom.length() > 0 ? custom.toString().trim() : text));
        }
        // Remembers how many toasts have been printed, so the next call starts after them.
        toasts = shown.size();
        floating();
        Dialog dialog = dialog();
        System.out.println("== screen: " + top().getClass().getName() + (dialog != null ? " + " + dialog.getClass().getName() : ""));
        StringBuilder text = new StringBuilder();
        collect(screen(), text);
        System.out.print(text);
    }

    /** The windows the app shows over other apps (the desktop lyric); with touch, those that take touches. */
    List<View> overlays(boolean touch) {
        android.view.WindowManager windows = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> out = new ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            if (!(view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) continue;
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) view.getLayoutParams();
            // Keeps only application overlay windows. With touch set, windows flagged as not
            // touchable are left out.
            if (params.type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && !(touch && (params.flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0)) out.add(view);
        }
        return out;
    }

    /** Prints the windows the app shows over other apps: their text, and the desktop lyric's colour. */
    void floating() {
        for (View view : overlays(false)) {
            StringBuilder text = new StringBuilder();
            collect(view, text);
            System.out.print("== over other apps:\n" + text);
        }
    }

    String shownNotifications = "", shownWidgets = "", ticker;
    int toasts;

    /** Prints the app's widgets on the home screen (their text), when they changed. */
    void home() {
        StringBuilder text = new StringBuilder();
        for (View widget : widgets()) collect(widget, text);
        // Printed only when the text changed. With nothing placed the text is empty, which equals
        // the starting value, so nothing is printed.
        if (text.toString().equals(shownWidgets)) return;
        shownWidgets = text.toString();
        System.out.print("== widget:\n" + text);
    }

    /** Prints the notifications the app shows in the status bar, when they changed (their text). */
    void notifications() {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder text = new StringBuilder();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // A custom content view is inflated into a fresh FrameLayout and its text collected.
            // Other notifications contribute their title extra.
            if (n.contentView != null) collect(n.contentView.apply(app, new android.widget.FrameLayout(app)), text);
            else text.append("  ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append('\n');
        }
        if (text.toString().equals(shownNotifications)) return;
        shownNotifications = text.toString();
        System.out.print("== notifications:\n" + text);
    }

    void print(String png) throws Exception {
        View root = screen();
        // The screen or dialog is measured and laid out at exactly 1080 by 1920 before drawing.
        // The class runs in native graphics mode, so the drawing produces real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + file);
    }

    void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append("  ").append(t).append('\n');
            if (view instanceof yyzd.musicplayer.ui.widget.desktop.DesktopLyricTextView) {
                // The alpha byte is masked off, so a colour of 0xFFFF8800 prints as [colour
                // #FF8800].
                out.append(String.format("  [colour #%06X]%n", ((TextView) view).getCurrentTextColor() & 0xFFFFFF));
            }
        }
        if (view instanceof yyzd.musicplayer.lyric.LrcView) {
            // The lyric view draws its lines itself: the line it highlights (of how many) and its text scale.
            List<app.lyric2.LyricLine> rows = org.robolectric.util.ReflectionHelpers.getField(view, "rows");
            int current = org.robolectric.util.ReflectionHelpers.getField(view, "current");
            String label = org.robolectric.util.ReflectionHelpers.getField(view, "label");
            out.append("  [lyrics x").append(((yyzd.musicplayer.lyric.LrcView) view).getLrcScalingFactor()).append(": ")
                    .append(rows.isEmpty() ? label : "line " + (current + 1) + "/" + rows.size() + " \"" + rows.get(current).getText() + "\"")
                    .append("]\n");
        }
        if (view instanceof com.solvenex.base.views.SwitchButton) {
            out.append("  [switch ").append(((com.solvenex.base.views.SwitchButton) view).isChecked() ? "on" : "off").append("]\n");
        }
        if (view instanceof android.widget.SeekBar) {
            android.widget.SeekBar bar = (android.widget.SeekBar) view;
            // Prints progress over maximum, such as [bar 30/100], so a slide step's effect can be
            // read.
            out.append("  [bar ").append(bar.getProgress()).append('/').append(bar.getMax()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
