// Stand-in for the device's media provider (authority "media", MediaStore): Robolectric has none. Its audio table is
// built from the audio files under the emulated external storage, their tags read with jaudiotagger, and kept in an
// in-memory SQLite database, so callers' own selections and sort orders run for real. Register it as the device holds
// it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.reference.GenreTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, GENRES = 3, GENRE_ID = 4, MEMBERS = 5, ALBUMS = 6, ALBUM_ID = 7,
            ARTISTS = 8, ARTIST_ID = 9;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    /** Top-level folders whose files are not music, with the flag column they set instead. */
    private static final Map<String, String> SPECIAL_DIRS = new HashMap<>();
    /** jaudiotagger logs every untagged file at SEVERE; a file it cannot read keeps the file-name defaults. */
    private static final Logger TAG_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres", GENRES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres/#", GENRE_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres/#/members", MEMBERS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums/#", ALBUM_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists/#", ARTIST_ID);
        String[] mimes = {"mp3", "audio/mpeg", "flac", "audio/flac", "ogg", "audio/ogg", "oga", "audio/ogg",
                "opus", "audio/ogg", "m4a", "audio/mp4", "m4b", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav",
                "wma", "audio/x-ms-wma", "amr", "audio/amr", "mid", "audio/midi", "midi", "audio/midi",
                "ape", "audio/x-ape", "aif", "audio/x-aiff", "aiff", "audio/x-aiff", "dsf", "audio/x-dsf",
                "mka", "audio/x-matroska"};
        for (int i = 0; i < mimes.length; i += 2) MIME_TYPES.put(mimes[i], mimes[i + 1]);
        SPECIAL_DIRS.put(Environment.DIRECTORY_RINGTONES, "is_ringtone");
        SPECIAL_DIRS.put(Environment.DIRECTORY_NOTIFICATIONS, "is_notification");
        SPECIAL_DIRS.put(Environment.DIRECTORY_ALARMS, "is_alarm");
        SPECIAL_DIRS.put(Environment.DIRECTORY_PODCASTS, "is_podcast");
        SPECIAL_DIRS.put(Environment.DIRECTORY_AUDIOBOOKS, "is_audiobook");
        TAG_LOG.setLevel(Level.OFF);
    }

    private final Object lock = new Object();
    private SQLiteDatabase db;
    /** The audio files seen by the last scan: path to {length, lastModified}. */
    private Map<String, long[]> known = new TreeMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE NOT NULL,"
                + " _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, title_key TEXT,"
                + " artist TEXT, artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT,"
                + " album_artist TEXT, composer TEXT, genre TEXT, genre_id INTEGER, genre_key TEXT, year INTEGER,"
                + " track INTEGER, cd_track_number TEXT, disc_number TEXT, duration INTEGER, bitrate INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, bookmark INTEGER,"
                + " is_music INTEGER DEFAULT 1, is_podcast INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_audiobook INTEGER DEFAULT 0,"
                + " is_recording INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0,"
                + " is_favorite INTEGER DEFAULT 0, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT,"
                + " volume_name TEXT, owner_package_name TEXT)");
        for (String t : new String[]{"album_ids", "artist_ids", "genre_ids"}) {
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE NOT NULL)");
        }
        db.execSQL("CREATE VIEW members AS SELECT *, _id AS audio_id FROM audio WHERE genre_id IS NOT NULL");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name, genre_key, count(*) AS _count"
                + " FROM audio WHERE genre_id IS NOT NULL GROUP BY genre_id");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id,"
                + " artist_key, count(*) AS numsongs, min(year) AS minyear, max(year) AS maxyear,"
                + " min(year) AS first_year, max(year) AS last_year, NULL AS album_art"
                + " FROM audio WHERE is_music != 0 GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " count(DISTINCT album_id) AS number_of_albums, count(*) AS number_of_tracks"
                + " FROM audio WHERE is_music != 0 GROUP BY artist_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) return null;
        boolean changed;
        Cursor cursor;
        synchronized (lock) {
            changed = sync(walk(), false);
            String table;
            switch (match) {
                case AUDIO: case AUDIO_ID: table = "audio"; break;
                case GENRES: case GENRE_ID: table = "genres"; break;
                case MEMBERS: table = "members"; break;
                case ALBUMS: case ALBUM_ID: table = "albums"; break;
                default: table = "artists"; break;
            }
            String where = selection;
            String[] args = selectionArgs;
            if (match == MEMBERS) {
                where = and("genre_id = ?", where);
                args = prepend(uri.getPathSegments().get(3), args);
            } else if (match == AUDIO_ID || match == GENRE_ID || match == ALBUM_ID || match == ARTIST_ID) {
                where = and("_id = ?", where);
                args = prepend(uri.getLastPathSegment(), args);
            }
            cursor = db.query(table, projection, where, args, null, null, sortOrder);
            cursor.getCount();
        }
        if (changed) notifyChanged();
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case AUDIO: return "vnd.android.cursor.dir/audio";
            case AUDIO_ID:
                synchronized (lock) {
                    try (Cursor c = db.rawQuery("SELECT mime_type FROM audio WHERE _id = ?",
                            new String[]{uri.getLastPathSegment()})) {
                        return c.moveToFirst() ? c.getString(0) : null;
                    }
                }
            case GENRES: case MEMBERS: case ALBUMS: case ARTISTS: return "vnd.android.cursor.dir/" + uri.getLastPathSegment();
            default: return null;
        }
    }

    /** Inserting a row for a file scans that file, as the device's scanner fills in its columns. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null || MATCHER.match(uri) != AUDIO) return null;
        return scanPath(new File(path));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        synchronized (lock) {
            int match = MATCHER.match(uri);
            if (match == AUDIO_ID) {
                count = db.delete("audio", and("_id = ?", selection), prepend(uri.getLastPathSegment(), selectionArgs));
            } else if (match == AUDIO) {
                count = db.delete("audio", selection, selectionArgs);
            } else {
                return 0;
            }
        }
        if (count > 0) notifyChanged();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        synchronized (lock) {
            int match = MATCHER.match(uri);
            if (match == AUDIO_ID) {
                count = db.update("audio", values, and("_id = ?", selection),
                        prepend(uri.getLastPathSegment(), selectionArgs));
            } else if (match == AUDIO) {
                count = db.update("audio", values, selection, selectionArgs);
            } else {
                return 0;
            }
        }
        if (count > 0) notifyChanged();
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (MATCHER.match(uri) == AUDIO_ID) {
            synchronized (lock) {
                try (Cursor c = db.rawQuery("SELECT _data FROM audio WHERE _id = ?",
                        new String[]{uri.getLastPathSegment()})) {
                    if (c.moveToFirst()) path = c.getString(0);
                }
            }
        }
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** "scan_file" (what MediaScannerConnection and MediaStore.scanFile send) and "scan_volume". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method) && arg != null) {
            out.putParcelable(Intent.EXTRA_STREAM, scanPath(new File(arg)));
        } else if ("scan_volume".equals(method)) {
            boolean changed;
            synchronized (lock) {
                changed = sync(walk(), true);
            }
            if (changed) notifyChanged();
        }
        return out;
    }

    /** Scans one file (or a folder's tree) now, and returns the file's row. */
    private Uri scanPath(File file) {
        Uri result = null;
        boolean changed = false;
        synchronized (lock) {
            Map<String, long[]> found = new TreeMap<>();
            collect(file, found);
            String path = file.getAbsolutePath();
            if (!file.exists()) {
                known.remove(path);
                changed = db.delete("audio", "_data = ?", new String[]{path}) > 0;
            }
            for (Map.Entry<String, long[]> e : found.entrySet()) {
                known.put(e.getKey(), e.getValue());
                long id = upsert(new File(e.getKey()));
                changed = true;
                if (e.getKey().equals(path)) result = ContentUris.withAppendedId(contentUri(), id);
            }
        }
        if (changed) notifyChanged();
        return result;
    }

    private static Uri contentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    private void notifyChanged() {
        Context context = getContext();
        if (context == null) return;
        String[] paths = {"media", "genres", "albums", "artists"};
        for (String p : paths) {
            context.getContentResolver().notifyChange(
                    Uri.parse("content://" + MediaStore.AUTHORITY + "/" + MediaStore.VOLUME_EXTERNAL + "/audio/" + p),
                    null);
        }
    }

    /** The audio files now under the external storage. */
    private Map<String, long[]> walk() {
        Map<String, long[]> found = new TreeMap<>();
        collect(Environment.getExternalStorageDirectory(), found);
        return found;
    }

    private void collect(File file, Map<String, long[]> found) {
        if (file == null) return;
        if (file.isDirectory()) {
            File root = Environment.getExternalStorageDirectory();
            if (file.getName().startsWith(".") || new File(file, ".nomedia").exists()
                    || file.equals(new File(root, "Android/data")) || file.equals(new File(root, "Android/obb"))) {
                return;
            }
            File[] children = file.listFiles();
            if (children == null) return;
            for (File child : children) collect(child, found);
        } else if (file.isFile() && mimeType(file) != null) {
            found.put(file.getAbsolutePath(), new long[]{file.length(), file.lastModified()});
        }
    }

    /** Brings the table in line with the files on disk; force re-reads every file. Returns whether anything changed. */
    private boolean sync(Map<String, long[]> disk, boolean force) {
        boolean changed = false;
        for (Map.Entry<String, long[]> e : disk.entrySet()) {
            long[] before = known.get(e.getKey());
            if (force || before == null || before[0] != e.getValue()[0] || before[1] != e.getValue()[1]) {
                upsert(new File(e.getKey()));
                changed = true;
            }
        }
        for (String path : known.keySet()) {
            if (!disk.containsKey(path)) {
                changed |= db.delete("audio", "_data = ?", new String[]{path}) > 0;
            }
        }
        known = disk;
        return changed;
    }

    /** Reads the file's tags into its row (a new row for a new file) and returns the row's id. */
    private long upsert(File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        File parent = file.getParentFile();
        String folder = parent == null ? "" : parent.getName();
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;

        String title = null, artist = null, album = null, albumArtist = null, composer = null, genre = null;
        Integer year = null, track = null;
        String trackText = null, discText = null;
        long duration = 0;
        Integer bitrate = null;
        try {
            AudioFile audio = AudioFileIO.read(file);
            if (audio.getAudioHeader() != null) {
                duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
                bitrate = (int) audio.getAudioHeader().getBitRateAsNumber() * 1000;
            }
            Tag tag = audio.getTag();
            if (tag != null) {
                title = field(tag, FieldKey.TITLE);
                artist = field(tag, FieldKey.ARTIST);
                album = field(tag, FieldKey.ALBUM);
                albumArtist = field(tag, FieldKey.ALBUM_ARTIST);
                composer = field(tag, FieldKey.COMPOSER);
                genre = genreName(field(tag, FieldKey.GENRE));
                year = leadingInt(field(tag, FieldKey.YEAR));
                trackText = field(tag, FieldKey.TRACK);
                discText = field(tag, FieldKey.DISC_NO);
                Integer number = leadingInt(trackText);
                Integer disc = leadingInt(discText);
                if (number != null) track = disc != null ? disc * 1000 + number : number;
            }
        } catch (Exception | LinkageError e) {
            // A format jaudiotagger cannot read keeps the file-name defaults below.
        }
        if (title == null) title = baseName;
        if (artist == null) artist = MediaStore.UNKNOWN_STRING;
        if (album == null) album = folder;

        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", name);
        v.put("_size", file.length());
        v.put("mime_type", mimeType(file));
        v.put("title", title);
        v.put("title_key", keyFor(title));
        v.put("artist", artist);
        v.put("artist_key", keyFor(artist));
        v.put("artist_id", idFor("artist_ids", keyFor(artist)));
        v.put("album", album);
        v.put("album_key", keyFor(album));
        v.put("album_id", idFor("album_ids",
                keyFor(album) + "\u0000" + (albumArtist != null ? keyFor(albumArtist) : parent == null ? "" : parent.getAbsolutePath())));
        v.put("album_artist", albumArtist);
        v.put("composer", composer);
        v.put("genre", genre);
        v.put("genre_key", genre == null ? null : keyFor(genre));
        if (genre != null) v.put("genre_id", idFor("genre_ids", keyFor(genre))); else v.putNull("genre_id");
        v.put("year", year);
        v.put("track", track);
        v.put("cd_track_number", trackText);
        v.put("disc_number", discText);
        v.put("duration", duration);
        v.put("bitrate", bitrate);
        v.put("date_modified", file.lastModified() / 1000);
        String relative = relativePath(parent);
        String top = relative.contains("/") ? relative.substring(0, relative.indexOf('/')) : relative;
        String flag = SPECIAL_DIRS.get(top);
        for (String column : SPECIAL_DIRS.values()) v.put(column, column.equals(flag) ? 1 : 0);
        v.put("is_music", flag == null ? 1 : 0);
        v.put("bucket_id", parent == null ? 0 : parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", folder);
        v.put("relative_path", relative);
        v.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);

        if (db.update("audio", v, "_data = ?", new String[]{path}) > 0) {
            try (Cursor c = db.rawQuery("SELECT _id FROM audio WHERE _data = ?", new String[]{path})) {
                c.moveToFirst();
                return c.getLong(0);
            }
        }
        v.put("date_added", System.currentTimeMillis() / 1000);
        return db.insert("audio", null, v);
    }

    private String relativePath(File folder) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (folder == null) return "";
        String path = folder.getAbsolutePath();
        if (path.equals(root)) return "";
        return path.startsWith(root + "/") ? path.substring(root.length() + 1) + "/" : path + "/";
    }

    /** A stable id for a key in one of the id tables: an album, artist or genre keeps its id across rescans. */
    private long idFor(String table, String key) {
        try (Cursor c = db.rawQuery("SELECT _id FROM " + table + " WHERE key = ?", new String[]{key})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("key", key);
        return db.insert(table, null, v);
    }

    private static String field(Tag tag, FieldKey key) {
        try {
            String value = tag.getFirst(key);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** ID3 genres may be written as a number, "(17)" or "(17)Rock". */
    private static String genreName(String genre) {
        if (genre == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\((\\d+)\\)(.*)$").matcher(genre);
        String number = m.matches() ? m.group(1) : genre.matches("\\d+") ? genre : null;
        if (number != null) {
            if (m.matches() && !m.group(2).trim().isEmpty()) return m.group(2).trim();
            String name = GenreTypes.getInstanceOf().getValueForId(Integer.parseInt(number));
            if (name != null) return name;
        }
        return genre;
    }

    private static Integer leadingInt(String text) {
        if (text == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(text);
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    /** A sort key as MediaStore.Audio.keyFor makes it: case, accents, leading articles and punctuation ignored. */
    private static String keyFor(String name) {
        if (name == null) return null;
        if (name.equals(MediaStore.UNKNOWN_STRING)) return "\001";
        String key = name.trim().toLowerCase(Locale.ROOT);
        if (key.startsWith("the ")) key = key.substring(4);
        else if (key.startsWith("an ")) key = key.substring(3);
        else if (key.startsWith("a ")) key = key.substring(2);
        if (key.endsWith(", the") || key.endsWith(",the")) key = key.substring(0, key.lastIndexOf(','));
        key = key.replaceAll("[\\[\\]()\"'.,?!]", "").trim();
        return Normalizer.normalize(key, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT)) : null;
    }

    private static String and(String clause, String selection) {
        return selection == null || selection.isEmpty() ? clause : clause + " AND (" + selection + ")";
    }

    private static String[] prepend(String first, String[] rest) {
        int n = rest == null ? 0 : rest.length;
        String[] out = new String[n + 1];
        out[0] = first;
        if (n > 0) System.arraycopy(rest, 0, out, 1, n);
        return out;
    }
}
