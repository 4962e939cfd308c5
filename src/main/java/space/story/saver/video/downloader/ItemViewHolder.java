/*
 * Holder type extending N0_2 that keeps a b1_2 binding and uses the binding's field a as its root
 * view.
 */
package space.story.saver.video.downloader;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.b1_2;
import androidx.recyclerview.widget.N0_2;

public final class ItemViewHolder extends N0_2 {

    public final b1_2 binding;

    public ItemViewHolder(b1_2 binding) {
        // The cast throws ClassCastException if the binding's field a is not a RelativeLayout.
        super((RelativeLayout) binding.a);
        this.binding = binding;
    }
}
