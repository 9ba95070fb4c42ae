/*
 * Each helper starts a Glide request tied to the given context's lifecycle and aims it at the
 * view, which replaces any load still pending for that view. The three methods differ only in the
 * source type they accept.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Loads images into image views through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).into(imageView);
    }

    /**
     * source is anything Glide takes: a resource id, a file path, a Uri, a Bitmap.
     */
    public static void load(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }
}
