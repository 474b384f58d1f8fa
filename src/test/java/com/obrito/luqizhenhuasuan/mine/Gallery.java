package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** The gallery the screens pick from (a media provider answering the DATA column), and a reset of the seeded users. */
public class Gallery extends ContentProvider {
    static File picture;

    /** Answers the pick the activity just started with a real PNG on disk. */
    static void pick(Activity activity) throws IOException {
        pick(activity, true);
    }

    /** As pick(activity); without image the file is empty, so no picture. */
    static void pick(Activity activity, boolean image) throws IOException {
        picture = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            if (image) Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Copies of the seeded users; restore() puts them back so other tests see the seed. */
    static List<Map<String, Object>> save(ShopServer server) {
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Map<String, Object> row : server.store.table("users")) saved.add(new LinkedHashMap<>(row));
        return saved;
    }

    static void restore(ShopServer server, List<Map<String, Object>> saved) {
        List<Map<String, Object>> users = server.store.table("users");
        for (int i = 0; i < saved.size(); i++) {
            users.get(i).clear();
            users.get(i).putAll(saved.get(i));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{picture.getAbsolutePath()});
        return cursor;
    }

    @Override
    public boolean onCreate() { return true; }

    @Override
    public String getType(Uri uri) { return "image/png"; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
