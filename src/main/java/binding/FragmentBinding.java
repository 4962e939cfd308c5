/*
 * Inflates the account search layout and looks up each of its views by id once, keeping them in
 * final fields for the screen to use. Instances come only from inflate, which runs the private
 * constructor on the freshly inflated tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;
import toolbar.ToolbarBinding;

/** View binding of layout/dp_search.xml, the account search screen (DpActivity). */
public final class FragmentBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbarLayout;
    public final AppCompatEditText searchInput;
    public final AppCompatImageButton searchButton;
    public final FrameLayout contentFrame;
    public final CircularProgressIndicator progressIndicator;
    public final LinearLayout resultLayout;
    public final RecyclerView recyclerView;
    public final LinearLayoutCompat emptyLayout;
    public final MaterialTextView emptyText;

    /**
     * The cast throws ClassCastException if the layout's top view is not a LinearLayout; an id
     * absent from the layout leaves its field null rather than failing here.
     */
    private FragmentBinding(View root) {
        this.root = (LinearLayout) root;
        // The included toolbar gets its own binding, built from the view under the include's id.
        toolbarLayout = ToolbarBinding.bind(root.findViewById(R.id.toolbarLayout));
        searchInput = root.findViewById(R.id.searchInput);
        searchButton = root.findViewById(R.id.searchButton);
        contentFrame = root.findViewById(R.id.contentFrame);
        progressIndicator = root.findViewById(R.id.progressIndicator);
        resultLayout = root.findViewById(R.id.resultLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        emptyText = root.findViewById(R.id.emptyText);
    }

    public static FragmentBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root's layout_ attributes are not applied,
        // and the caller must attach root itself, for example with setContentView.
        return new FragmentBinding(inflater.inflate(R.layout.dp_search, null, false));
    }
}
