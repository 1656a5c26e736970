package com.melvoro.aibanclient.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The device's media store (authority "media"), for the host program: one table of the files in
 * its storage, as MediaStore's files table, seen as images, video and audio by their media type,
 * with the columns MediaStore names. Queries run on SQLite, so an app's projection, selection and
 * order work as on a phone. The host adds a row for each file it puts into the storage.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] KINDS = {"images", "video", "audio"};
    private static final int[] MEDIA_TYPES = {MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO};

    /** Kept as long as the device runs (a dropped open database is reported as a leak). */
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, title_key TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER,"
                + " height INTEGER, resolution TEXT, duration INTEGER, orientation INTEGER DEFAULT 0,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT, artist TEXT, album TEXT, is_music INTEGER DEFAULT 0)");
        for (int i = 0; i < KINDS.length; i++) {
            db.execSQL("CREATE VIEW " + KINDS[i] + " AS SELECT * FROM files WHERE media_type = " + MEDIA_TYPES[i]);
        }
        return true;
    }

    /** content://media/VOLUME/images|video|audio/media[/ID] or content://media/VOLUME/file[/ID]. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 2 && segments.get(1).equals("file")) {
            return "files";
        }
        for (String kind : KINDS) {
            if (segments.size() >= 3 && segments.get(1).equals(kind) && segments.get(2).equals("media")) {
                return kind;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        if (!last.matches("\\d+")) {
            return selection;
        }
        return "_id = " + last + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(table)) {
                row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MEDIA_TYPES[i]);
            }
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        table(uri);
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        table(uri);
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.getCount() == 1 && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = pathOf(getContext(), uri);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** The file behind a uri: a file uri's path, a media store item's file; else the uri itself. */
    static String pathOf(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return uri.toString();
    }
}
