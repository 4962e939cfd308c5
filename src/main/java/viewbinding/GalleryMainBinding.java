/*
 * Inflates the gallery picker with no parent and finds its toolbar and two lists by id. The
 * toolbar is wrapped in SavedWaBinding's nested ToolbarBinding, the same holder the saved statuses
 * screen uses, so code reaches it through toolbarBinding.toolbar on both screens.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import space.story.saver.video.downloader.R;

/** View binding of layout/gallery_main.xml, the gallery picker (GalleryMainActivity). */
public final class GalleryMainBinding {
    public final LinearLayout root;
    public final SavedWaBinding.ToolbarBinding toolbarBinding;
    public final RecyclerView bucketList;
    public final RecyclerView imageList;

    private GalleryMainBinding(View root) {
        this.root = (LinearLayout) root;
        toolbarBinding = new SavedWaBinding.ToolbarBinding(root.findViewById(R.id.toolbar));
        bucketList = root.findViewById(R.id.bucketList);
        imageList = root.findViewById(R.id.imageList);
    }

    public static GalleryMainBinding inflate(LayoutInflater inflater) {
        return new GalleryMainBinding(inflater.inflate(R.layout.gallery_main, null, false));
    }
}
