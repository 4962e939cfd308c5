/*
 * Holds a card-shaped RecyclerView row from a MultiViewBinding and keeps its title, subtitle and
 * footer text views and its TagCloudLinkView. TagCloudClickListener reaches this holder as a
 * MultiHandler target and refills its tagCloud, so that field must be the cloud shown in this
 * card. Each cast throws if the bound view has another type.
 */
package space.story.saver.video.downloader.hashtaggenerator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import common.MultiViewBinding;

public final class TagCloudHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView titleView;

    public final TagCloudLinkView tagCloud;

    public final MaterialTextView subtitleView;

    public final MaterialTextView footerView;

    public TagCloudHolder(MultiViewBinding tagCloudCardBinding) {
        super((MaterialCardView) tagCloudCardBinding.root);
        this.titleView = (MaterialTextView) tagCloudCardBinding.title;
        this.tagCloud = (TagCloudLinkView) tagCloudCardBinding.tagCloud;
        this.subtitleView = (MaterialTextView) tagCloudCardBinding.subtitle;
        this.footerView = (MaterialTextView) tagCloudCardBinding.footer;
    }
}
