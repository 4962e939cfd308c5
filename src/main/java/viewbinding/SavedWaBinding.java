/*
 * Inflates the saved statuses screen with no parent and finds its toolbar and list by id. The
 * nested ToolbarBinding only wraps one MaterialToolbar. Its constructor is public, so
 * GalleryMainBinding builds one for its own toolbar as well.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import space.story.saver.video.downloader.R;

/** View binding of layout/saved_wa.xml, the saved statuses screen (SavedWAActivity). */
public final class SavedWaBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbarBinding;
    public final RecyclerView recyclerView;

    /** The included toolbar. */
    public static final class ToolbarBinding {
        public final MaterialToolbar toolbar;

        public ToolbarBinding(MaterialToolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    private SavedWaBinding(View root) {
        this.root = (LinearLayout) root;
        // The generic return of findViewById is inferred as MaterialToolbar here, so a toolbar
        // view of another class throws ClassCastException at this line.
        toolbarBinding = new ToolbarBinding(root.findViewById(R.id.toolbar));
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static SavedWaBinding inflate(LayoutInflater inflater) {
        return new SavedWaBinding(inflater.inflate(R.layout.saved_wa, null, false));
    }
}
