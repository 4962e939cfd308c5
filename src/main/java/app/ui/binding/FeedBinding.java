package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import databinding.LoginPromptBinding;
import viewbinding.CreditsBarBinding;

/**
 * Views of the posts tab (ProfilePostsFragment, layout fragment_feed), handed over in its lookup
 * order. The credits bar is selectionBar to the tab's own code and header to the download task.
 */
public final class FeedBinding {
    public final FrameLayout root;
    public final CreditsBarBinding selectionBar, header;
    public final LinearLayout contentLayout;
    public final LoginPromptBinding loginPrompt;
    public final NestedScrollView scrollView;
    public final RecyclerView postsRecyclerView;
    public final ProgressBar progressBar;
    public final MaterialTextView emptyText;

    public FeedBinding(FrameLayout root, CreditsBarBinding selectionBar, LinearLayout contentLayout,
            LoginPromptBinding loginPrompt, NestedScrollView scrollView, RecyclerView postsRecyclerView,
            ProgressBar progressBar, MaterialTextView emptyText) {
        this.root = root;
        this.selectionBar = this.header = selectionBar;
        this.contentLayout = contentLayout;
        this.loginPrompt = loginPrompt;
        this.scrollView = scrollView;
        this.postsRecyclerView = postsRecyclerView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }
}
