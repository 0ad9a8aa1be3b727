/*
 * Carries one pack's text fields, its sticker file names and their summed size between screens as
 * a Parcelable. writeToParcel and CREATOR handle the six values in one order; reordering either
 * side alone shifts every later field.
 */
package app.stickers.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One sticker pack; it travels between the screens as an intent extra. */
public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    // Sticker file names, and their total size in bytes.
    public ArrayList<String> stickers = new ArrayList<>();
    public long totalSize;

    /**
     * The sticker list starts empty and totalSize at 0; the loader fills both.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeStringList(stickers);
        dest.writeLong(totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the four strings are read in the order
            // they were written.
            StickerPack pack = new StickerPack(in.readString(), in.readString(), in.readString(), in.readString());
            // Fills the list made by the field initializer.
            in.readStringList(pack.stickers);
            pack.totalSize = in.readLong();
            return pack;
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
