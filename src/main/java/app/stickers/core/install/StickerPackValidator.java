/*
 * Runs each rule in order and stops at the first break, since check() throws, so the message names
 * that one fault: e.g. a pack "bikes" holding two stickers fails with "Sticker pack bikes: 2
 * stickers, not 3 to 30".
 */
package app.stickers.core.install;

import android.content.Context;
import android.text.TextUtils;

import app.stickers.core.model.StickerPack;

import java.io.IOException;
import java.util.ArrayList;

import a.q.StickerHelper;

/** Checks a pack against WhatsApp's rules before any screen shows it. */
public class StickerPackValidator {

    /** Throws IllegalStateException, naming the pack and the fault, when the pack breaks a rule. */
    public static void validate(Context context, StickerPack pack) {
        check(!TextUtils.isEmpty(pack.identifier), pack, "the identifier is empty");
        check(!TextUtils.isEmpty(pack.name), pack, "the name is empty");
        check(!TextUtils.isEmpty(pack.publisher), pack, "the publisher is empty");
        check(!TextUtils.isEmpty(pack.trayImageFile), pack, "the tray image is empty");
        int count = pack.stickers.size();
        check(count >= 3 && count <= 30, pack, count + " stickers, not 3 to 30");
        // The tray image is checked with the stickers. Each file is opened through the provider
        // and closed at once, and a missing one raises FileNotFoundException, which is an
        // IOException.
        ArrayList<String> files = new ArrayList<>(pack.stickers);
        files.add(pack.trayImageFile);
        for (String file : files) {
            try {
                context.getContentResolver().openAssetFileDescriptor(StickerHelper.assetUri(pack.identifier, file), "r").close();
            } catch (IOException e) {
                check(false, pack, file + " does not open");
            }
        }
    }

    private static void check(boolean ok, StickerPack pack, String fault) {
        if (!ok) {
            throw new IllegalStateException("Sticker pack " + pack.identifier + ": " + fault);
        }
    }
}
