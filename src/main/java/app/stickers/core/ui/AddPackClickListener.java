/*
 * Chooses by the details screen's isPackAdded flag: a pack not yet added goes to the screen's add
 * request, and an added one opens WhatsApp's launcher activity.
 */
package app.stickers.core.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import bike.wastickerapp.kdtechnotech.R;
import bike.wastickerapp.kdtechnotech.activity.StickerDetailsActivity;

/** The add/open button: adds a pack that WhatsApp lacks, and opens WhatsApp for an added one. */
public class AddPackClickListener implements View.OnClickListener {
    private final StickerDetailsActivity activity;

    public AddPackClickListener(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isPackAdded) {
            activity.addStickerPackToWhatsApp(activity.stickerPack.identifier, activity.stickerPack.name);
            return;
        }
        // getLaunchIntentForPackage returns null when WhatsApp is absent or has no launcher entry;
        // then only a toast is shown.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            Toast.makeText(activity, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }
}
