/*
 * Image-load target that puts a loaded Bitmap into an ImageHolder and sets the holder to null when
 * the load is cleared. A failed load leaves the holder as it was.
 */
package space.story.saver.video.downloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import images.ImageHolder;

import target.ImageTarget;

public final class BitmapLoadTarget extends ImageTarget {

    public final ImageHolder holder;

    public BitmapLoadTarget(ImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object obj) {
        // The cast assumes the load was asked to produce a Bitmap; any other resource type throws
        // ClassCastException.
        Bitmap resource = (Bitmap) obj;
        this.holder.setBitmap(resource);
    }

    @Override
    public final void onCleared(Drawable drawable) {
        // Passing null makes the holder drop its reference to the cleared bitmap.
        this.holder.setBitmap(null);
    }

    @Override
    public final void onFailed(Drawable drawable) {
    }
}
