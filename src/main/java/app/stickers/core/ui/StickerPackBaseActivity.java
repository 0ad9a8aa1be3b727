/*
 * Gives pack screens the request that asks WhatsApp to add a pack, naming it by identifier and by
 * this app's provider authority, through which WhatsApp reads the pack.
 */
package app.stickers.core.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import app.stickers.core.StickerContentProvider;

import bike.wastickerapp.kdtechnotech.R;

/** Base of the pack screens, with the step that asks WhatsApp to add a pack. */
public abstract class StickerPackBaseActivity extends BaseActivity {
    /**
     * Request code for startActivityForResult; the answer reaches onActivityResult with it.
     */
    public static final int ADD_PACK = 200;

    public void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        // With no app for the action, startActivityForResult throws and a toast is shown instead.
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }
}
