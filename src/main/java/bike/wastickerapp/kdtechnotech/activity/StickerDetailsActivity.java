/*
 * Shows one sticker pack: its name with the tray image, the publisher and total size, a
 * four-column grid of its stickers, and an add button. The pack comes from the sticker_pack intent
 * extra that the entry screen sends when only one pack exists. Each onResume starts a
 * PackStatusTask, which checks in the background whether the pack is already added. The task then
 * stores the answer in isPackAdded and switches the button's text and background between open and
 * add.
 */
package bike.wastickerapp.kdtechnotech.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickers.core.adapter.StickerPreviewAdapter;
import app.stickers.core.model.StickerPack;
import app.stickers.core.ui.AddPackClickListener;
import app.stickers.core.ui.StickerPackBaseActivity;

import bike.wastickerapp.kdtechnotech.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class StickerDetailsActivity extends StickerPackBaseActivity {

    public TextView addToWhatsappButton;
    public StickerPack stickerPack;
    /**
     * Set only by PackStatusTask.onPostExecute, so it stays false until the first check after
     * onResume completes.
     */
    public boolean isPackAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details);

        // Every later step reads this pack's fields, so the intent must carry it.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");

        addToWhatsappButton = findViewById(R.id.addPackToWhatsapp);
        TextView packNameTextView = findViewById(R.id.packName);
        TextView publisherWithSizeTextView = findViewById(R.id.publisherAndSize);
        SimpleDraweeView packImage = findViewById(R.id.simpleDraweeView);

        RecyclerView packRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        packRecyclerView.setLayoutManager(layoutManager);
        StickerPreviewAdapter previewListAdapter = new StickerPreviewAdapter(this,
                stickerPack, packImage);
        packRecyclerView.setAdapter(previewListAdapter);

        packNameTextView.setText(stickerPack.name);

        // The tray image is read through a Uri built from the pack identifier and tray file name.
        // If reading it throws IOException, the name is shown without an image.
        Uri imageUri = a.q.StickerHelper.assetUri(stickerPack.identifier, stickerPack.trayImageFile);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            // Show the tray image above the pack name
            packNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // totalSize is a byte count, shown in a short, locale-aware form such as "1.5 MB".
        String packSize = Formatter.formatShortFileSize(this, stickerPack.totalSize);
        publisherWithSizeTextView.setText(stickerPack.publisher + " " +
                getResources().getString(R.string.dot_node) + " " + packSize);

        addToWhatsappButton.setOnClickListener(new AddPackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        StickerDetailsActivity.PackStatusTask task = new StickerDetailsActivity.PackStatusTask(this);
        // The check runs in the background; onPostExecute keeps its result in isPackAdded.
        task.execute(stickerPack);
    }

    /**
     * Checks the pack's added state off the main thread, then updates the button on the main
     * thread.
     */
    public class PackStatusTask extends AsyncTask<StickerPack, Void, Boolean> {

        public final WeakReference<StickerDetailsActivity> activityRef;

        public PackStatusTask(StickerDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(
                StickerPack... stickerPack) {
            StickerDetailsActivity activity = activityRef.get();

            // Returns false when the activity is gone. Otherwise it checks the first pack passed
            // to execute, which onResume always supplies.
            return activity != null && a.q.StickerHelper.isPackAdded(activity, stickerPack[0].identifier);

        }

        @Override
        public void onPostExecute(Boolean added) {
            StickerDetailsActivity activity = activityRef.get();

            if (activity != null) {
                activity.isPackAdded = added;
                // Added packs get the open label on the red background; all others get the add
                // label on the green one.
                if (added) {
                    addToWhatsappButton.setText(R.string.action_open);
                    addToWhatsappButton.setBackgroundResource(R.drawable.action_red);
                } else {
                    addToWhatsappButton.setText(R.string.action_add);
                    addToWhatsappButton.setBackgroundResource(R.drawable.action_green);
                }
            }
        }
    }
}
