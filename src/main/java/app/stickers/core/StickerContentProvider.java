/*
 * Answers content queries from the sticker_packs array of the asset contents.json and opens single
 * sticker files. The static UriMatcher sorts each URI into the full list, one pack, one pack's
 * stickers or one file. query() builds a MatrixCursor whose columns depend on that kind, parsing
 * the asset once and keeping the array in the packs field. openAssetFile() serves only the file
 * kind. Inserts, deletes and updates change nothing.
 */
package app.stickers.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** Serves the packs of assets/contents.json, and their files, by WhatsApp's sticker protocol. */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "bike.wastickerapp.kdtechnotech.stickercontentprovider";

    /**
     * query() fills these thirteen columns by position, so each row it adds must keep this order
     * and length.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link",
            "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};
    private static final int METADATA = 1, PACK = 2, STICKERS = 3, ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    // contents.json, read on the first query.
    private JSONArray packs;

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Exactly two segments follow stickers_asset, identifier then file name; openAssetFile
        // reads them in that order.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", ASSET);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; contents.json is parsed on the first query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        int match = MATCHER.match(uri);
        // Only the stickers kind gets the two-column layout; every other result, PACK and no match
        // included, uses the metadata columns.
        MatrixCursor cursor = new MatrixCursor(match == STICKERS
                ? new String[]{"sticker_file_name", "sticker_emoji"} : METADATA_COLUMNS);
        try {
            if (packs == null) {
                try (InputStream in = getContext().getAssets().open("contents.json")) {
                    // The \\A delimiter makes next() return the whole stream as one token.
                    packs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("sticker_packs");
                }
            }
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                // Outside the full list a pack is kept only when its identifier equals the last
                // path segment: metadata/scooters yields that one pack's row, stickers/scooters
                // its stickers, and an unknown identifier an empty cursor.
                if (match != METADATA && !pack.getString("identifier").equals(uri.getLastPathSegment())) {
                    continue;
                }
                if (match == STICKERS) {
                    JSONArray stickers = pack.getJSONArray("stickers");
                    for (int s = 0; s < stickers.length(); s++) {
                        JSONObject sticker = stickers.getJSONObject(s);
                        // optString gives an empty string for a sticker without emoji.
                        cursor.addRow(new Object[]{sticker.getString("image_file"), sticker.optString("emoji")});
                    }
                } else {
                    // Link, email and website columns are empty strings, image_data_version is
                    // empty when absent, and both trailing flags are 0.
                    cursor.addRow(new Object[]{pack.getString("identifier"), pack.getString("name"),
                            pack.getString("publisher"), pack.getString("tray_image_file"), "", "", "", "",
                            "", "", pack.optString("image_data_version"), 0, 0});
                }
            }
        } catch (IOException | JSONException e) {
            // An unreadable asset or malformed JSON is rethrown unchecked, so the query fails
            // instead of returning the rows added so far.
            throw new IllegalStateException(e);
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ASSET) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            // Path segments are stickers_asset, identifier and file, so the asset opened is
            // identifier/file.
            return getContext().getAssets().openFd(uri.getPathSegments().get(1) + "/" + uri.getLastPathSegment());
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
