/*
 * Looks up the stories-tab views once and keeps them in final fields, using their ids under the
 * given root. bind is the only way to build one. The login prompt and credits bar are wrapped in
 * their own binding classes, and the selection bar in SelectionToolbar.
 */
package a2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import databinding.LoginPromptBinding;
import space.story.saver.video.downloader.R;
import viewbinding.CreditsBarBinding;

/** View binding of layout/stories_tab.xml, the stories tab (StoriesFragment): highlights tray, stories grid, credits bar. */
public final class FragmentBinding {
    public final FrameLayout root;
    public final LinearLayout contentLayout;
    public final LoginPromptBinding loginPrompt;
    public final SelectionToolbar toolbar;
    public final CreditsBarBinding header;
    public final MaterialTextView highlightsLabel;
    public final RecyclerView horizontalList;
    public final RecyclerView postsGrid;
    public final ProgressBar progBar;

    /** The bar shown while stories are selected: clear the selection, close it. */
    public static final class SelectionToolbar {
        public final AppCompatImageView selectionActionButton;
        public final AppCompatImageView closeSelectionButton;

        /**
         * Both buttons are searched for only inside the selection bar's own view, not the whole
         * tab.
         */
        SelectionToolbar(View root) {
            selectionActionButton = root.findViewById(R.id.selectionActionButton);
            closeSelectionButton = root.findViewById(R.id.closeSelectionButton);
        }
    }

    private FragmentBinding(View root) {
        // Throws ClassCastException if the layout's root view is not a FrameLayout.
        this.root = (FrameLayout) root;
        contentLayout = root.findViewById(R.id.contentLayout);
        loginPrompt = LoginPromptBinding.bind(root.findViewById(R.id.loginPrompt));
        // The selectionToolbar view becomes the root for SelectionToolbar's lookups, so its
        // buttons must sit inside it.
        toolbar = new SelectionToolbar(root.findViewById(R.id.selectionToolbar));
        header = CreditsBarBinding.bind(root.findViewById(R.id.header));
        highlightsLabel = root.findViewById(R.id.highlightsLabel);
        horizontalList = root.findViewById(R.id.horizontalList);
        postsGrid = root.findViewById(R.id.postsGrid);
        progBar = root.findViewById(R.id.progBar);
    }

    /**
     * A new binding is built on every call and nothing is cached, so callers should keep the
     * returned object.
     */
    public static FragmentBinding bind(View root) {
        return new FragmentBinding(root);
    }
}
