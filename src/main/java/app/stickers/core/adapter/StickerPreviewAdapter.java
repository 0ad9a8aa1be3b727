/*
 * Fills a grid with one cell per file name in the pack, each cell loading its sticker through the
 * provider's asset URI. Tapping a cell shows the same URI in the preview view the screen passed
 * in.
 */
package app.stickers.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.stickers.core.model.StickerPack;

import bike.wastickerapp.kdtechnotech.R;

import com.facebook.drawee.view.SimpleDraweeView;

import a.q.StickerHelper;

/** The pack's sticker grid; a tapped sticker is shown large in the preview view. */
public class StickerPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final StickerPack pack;
    private final SimpleDraweeView preview;

    public StickerPreviewAdapter(Context context, StickerPack pack, SimpleDraweeView preview) {
        this.context = context;
        this.pack = pack;
        this.preview = preview;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell root is cast to SimpleDraweeView when bound, so sticker_cell must have that
        // view as its root; ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_cell, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Uri sticker = StickerHelper.assetUri(pack.identifier, pack.stickers.get(position));
        ((SimpleDraweeView) holder.itemView).setImageURI(sticker);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the URI of this binding, and a recycled cell gets a new
                // listener on rebinding, so a tap shows the sticker the cell displays.
                preview.setImageURI(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pack.stickers.size();
    }
}
