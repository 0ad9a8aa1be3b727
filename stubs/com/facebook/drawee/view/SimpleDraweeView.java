package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.b.a.e_2;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the image library's view: an ImageView that loads a Uri through the resolver's stream. */
public class SimpleDraweeView extends ImageView {
    public static e_2 i;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Decodes synchronously, unlike Fresco, which loads asynchronously.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            setImageBitmap(null);
        }
    }
}
