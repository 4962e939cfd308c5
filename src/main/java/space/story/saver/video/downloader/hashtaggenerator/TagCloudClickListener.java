/*
 * Handles clicks for a TagCloudLinkView in one of two modes, fixed by the constructor used. In
 * mode 0 it reads the cloud's tagSelectListener as a MultiHandler, whose target is a
 * TagCloudHolder and whose resource is a HashtagPair. It then refills that holder's tag cloud with
 * the hashtags parsed from the pair's keyword. Mode 1 has no visible effect.
 */
package space.story.saver.video.downloader.hashtaggenerator;

import android.view.View;

import java.util.ArrayList;

import space.story.saver.video.downloader.ResultListAdapter;
import util.MultiHandler;

public final class TagCloudClickListener implements View.OnClickListener {

    public final int mode;
    public final TagCloudLinkView tagCloud;

    /**
     * This argument order always gives mode 1.
     */
    public TagCloudClickListener(TagCloudLinkView tagCloud, int mode, TagModel tagModel) {
        this.mode = 1;
        this.tagCloud = tagCloud;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                TagCloudCallback tagCloudCallback = tagCloud.tagSelectListener;
                // If no listener is set, the click is ignored.
                if(tagCloudCallback != null) {
                    MultiHandler multiHandler = (MultiHandler) tagCloudCallback;
                    TagCloudHolder tagCloudHolder = (TagCloudHolder) multiHandler.target;

                    TagCloudLinkView tagCloud = tagCloudHolder.tagCloud;
                    TagModel tagModel;
                    // Clearing and rebuilding first empties the shown cloud, so a keyword with no
                    // hashtags leaves it empty instead of showing the old tags.
                    tagCloud.tagList.clear();
                    tagCloud.buildTagViews();


                    ArrayList tagList = ResultListAdapter.parseHashtags(((HashtagPair)multiHandler.resource).keyword);

                    int tagsSize = tagList.size();

                    for (int i = 0; i < tagsSize; i++) {
                        tagModel = new TagModel((String) tagList.get(i));
                        tagCloud.tagList.add(tagModel);
                    }

                    // Rebuilding again after all tags are added makes the views match the new
                    // list.
                    tagCloud.buildTagViews();
                }

                return;
            default:
                int i = TagCloudLinkView.styleIndex;
        }
    }

    /**
     * This argument order always gives mode 0, the refill mode.
     */
    public TagCloudClickListener(TagCloudLinkView tagCloud, TagModel tagModel, int mode) {
        this.mode = 0;
        this.tagCloud = tagCloud;
    }
}
