/*
 * Shows a progress bar while sticker packs load off the main thread, then forwards to a list
 * screen or a single-pack screen. onCreate starts a PackLoadTask: its doInBackground loads and
 * validates the packs and returns a pair of error text and pack list. Its onPostExecute either
 * writes the error into the screen or starts the next activity and finishes this one. onDestroy
 * cancels the task so a screen that has closed does not act on a late result.
 */
package bike.wastickerapp.kdtechnotech.activity;

import a.q.StickerHelper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.stickers.core.install.StickerPackValidator;
import app.stickers.core.model.StickerPack;
import app.stickers.core.ui.BaseActivity;

import bike.wastickerapp.kdtechnotech.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EntryStickerActivity extends BaseActivity {
    /**
     * Kept so that onDestroy can cancel the load started in onCreate.
     */
    public EntryStickerActivity.PackLoadTask loadTask;
    /**
     * Position of the pack handed to the details screen when exactly one pack was loaded.
     */
    public static final int DEFAULT_INDEX = 0;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_sticker);

        progressBar = findViewById(R.id.progressBar);

        loadTask = new PackLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && !loadTask.isCancelled()) {
            // Passing true interrupts the worker thread. A cancelled AsyncTask calls onCancelled
            // instead of onPostExecute, so no navigation starts after the activity is gone.
            loadTask.cancel(true);
        }
    }

    /**
     * Static, so it holds no implicit link to the activity, and the WeakReference lets the
     * activity be collected while loading. In the result pair, first is an error message or null
     * and second is the packs or null.
     */
    public static class PackLoadTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {

        public final WeakReference<EntryStickerActivity> activityRef;

        public PackLoadTask(EntryStickerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Pair<String, ArrayList<StickerPack>> doInBackground(
                Void... params) {
            try {
                EntryStickerActivity activity = activityRef.get();
                if (activity != null) {
                    ArrayList<StickerPack> packs = StickerHelper.loadStickerPacks(activity);
                    // An empty result is reported as an error, so the success branch always
                    // carries at least one pack.
                    if (packs.size() == 0) {
                        return new Pair<>("not find any packs", null);
                    } else {
                        for (StickerPack p : packs) {
                            // An exception from validate for any pack lands in the catch below and
                            // turns the whole load into an error result, even if other packs were
                            // fine.
                            StickerPackValidator.validate(
                                    activity, p);
                        }
                        return new Pair<>(null, packs);
                    }
                } else {
                    return new Pair<>("not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error: fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }

        }

        @Override
        public void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {

            EntryStickerActivity entryActivity = activityRef.get();
            if (entryActivity != null) {
                String error = stringListPair.first;
                if (error != null) {
                    entryActivity.progressBar.setVisibility(View.GONE);
                    Log.e("EntryActivity", "error: fetching sticker packs, " + error);
                    TextView handleErrore = entryActivity.findViewById(R.id.handleErrore);
                    handleErrore.setText(entryActivity.getString(R.string.error_message, error));
                } else {
                    ArrayList<StickerPack> packs = stringListPair.second;
                    entryActivity.progressBar.setVisibility(View.GONE);
                    Intent intent;
                    // Two or more packs go to the list screen. With exactly one, the details
                    // screen opens directly on packs.get(0).
                    if (packs.size() > 1) {
                        intent = new Intent(entryActivity, StickerListActivity.class);
                        intent.putParcelableArrayListExtra("sticker_pack_list", packs);
                    } else {
                        intent = new Intent(entryActivity, StickerDetailsActivity.class);
                        intent.putExtra("sticker_pack", packs.get(DEFAULT_INDEX));
                    }
                    entryActivity.startActivity(intent);
                    // Finishing removes this loading screen from the back stack, so Back from the
                    // next screen does not return to it.
                    entryActivity.finish();

                }

            }
        }
    }
}
