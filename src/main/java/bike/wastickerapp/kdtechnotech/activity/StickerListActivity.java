/*
 * Shows the packs passed in the "sticker_pack_list" extra in a vertical RecyclerView, whose inline
 * adapter binds each pack to a two-line platform row. The adapter reads the list captured in
 * onCreate. A tap starts StickerDetailsActivity with that pack in the "sticker_pack" extra,
 * parceled through StickerPack.
 */
package bike.wastickerapp.kdtechnotech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickers.core.model.StickerPack;
import app.stickers.core.ui.BaseActivity;

import bike.wastickerapp.kdtechnotech.R;

import java.util.ArrayList;

/** Lists the packs that the loading screen hands over; a tapped pack opens its details. */
public class StickerListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_list);

        // Key under which the forwarding intent carries the parceled packs, as the tests read it
        // too.
        final ArrayList<StickerPack> packs = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        RecyclerView packList = findViewById(R.id.packList);
        packList.setLayoutManager(new LinearLayoutManager(this));
        packList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_2 provides text1 and text2, used for name and publisher;
                // attachToRoot false leaves adding the row to RecyclerView.
                return new RecyclerView.ViewHolder(getLayoutInflater()
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Final so the click listener keeps the pack of this binding.
                final StickerPack pack = packs.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(pack.name);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(pack.publisher);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(StickerListActivity.this, StickerDetailsActivity.class)
                                .putExtra("sticker_pack", pack));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return packs.size();
            }
        });
    }
}
