/*
 * Holds a RecyclerView row built from a LanguageBinding and keeps its title and check box as typed
 * fields, so they need no further casts. The constructor throws ClassCastException if the root,
 * title or checkBox has an unexpected view type.
 */
package space.story.saver.video.downloader.hashtaggenerator;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.callbacks.LanguageBinding;

public final class TagCheckHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView title;
    public final AppCompatCheckBox checkBox;

    public TagCheckHolder(LanguageBinding binding) {
        super((LinearLayout) binding.root);
        this.title = (MaterialTextView) binding.title;
        this.checkBox = (AppCompatCheckBox) binding.checkBox;
    }
}
