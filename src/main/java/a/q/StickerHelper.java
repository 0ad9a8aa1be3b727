/*
 * Gives the screens a store link that falls back from the market scheme to the web page, a loader
 * that reads every pack back through this app's own provider just as WhatsApp would, and a check
 * against WhatsApp's whitelist provider. Every URI aimed at this app is built by uri(), so its
 * path is one that StickerContentProvider's matcher accepts.
 */
package a.q;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import app.stickers.core.StickerContentProvider;
import app.stickers.core.model.StickerPack;

import java.io.IOException;
import java.util.ArrayList;

/** Store links, pack loading through the app's provider, and WhatsApp's added-pack check. */
public class StickerHelper {

    /** Opens this app's store page, on the web when no store app takes it. */
    public static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** Reads the packs, their stickers and total size through the provider, as WhatsApp would. */
    public static ArrayList<StickerPack> loadStickerPacks(Context context) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<StickerPack> packs = new ArrayList<>();
        // Metadata is read by column position: 0 to 3 are identifier, name, publisher and tray
        // image, in the order of the provider's columns.
        try (Cursor cursor = resolver.query(uri("metadata"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                StickerPack pack = new StickerPack(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3));
                // One more query per pack lists its stickers; column 0 holds the file name.
                try (Cursor stickers = resolver.query(uri("stickers", pack.identifier), null, null, null, null)) {
                    while (stickers.moveToNext()) {
                        String file = stickers.getString(0);
                        pack.stickers.add(file);
                        // Each sticker is opened only to add its length to totalSize, so the tray
                        // image is not counted in the size.
                        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(assetUri(pack.identifier, file), "r")) {
                            pack.totalSize += fd.getLength();
                        }
                    }
                }
                packs.add(pack);
            }
        }
        return packs;
    }

    /**
     * E.g. ("bikes", "a.webp") gives .../stickers_asset/bikes/a.webp, which the provider serves as
     * the asset bikes/a.webp.
     */
    public static Uri assetUri(String identifier, String file) {
        return uri("stickers_asset", identifier, file);
    }

    /** Asks WhatsApp whether it has added the pack; false when WhatsApp does not answer. */
    public static boolean isPackAdded(Context context, String identifier) {
        Uri uri = Uri.parse("content://com.whatsapp.provider.sticker_whitelist_check/is_whitelisted").buildUpon()
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        // True needs a first row whose result column is 1; a null cursor, as when no provider
        // answers, or an empty one gives false.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }

    private static Uri uri(String... path) {
        Uri.Builder builder = Uri.parse("content://" + StickerContentProvider.AUTHORITY).buildUpon();
        for (String segment : path) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
