package com.whatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for WhatsApp's whitelist provider: answers from the packs inserted as added. */
public class StickerWhitelistProvider extends ContentProvider {
    private final Set<String> added = new HashSet<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        String key = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        cursor.addRow(new Object[]{added.contains(key) ? 1 : 0});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        added.add(values.getAsString("authority") + "/" + values.getAsString("identifier"));
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
