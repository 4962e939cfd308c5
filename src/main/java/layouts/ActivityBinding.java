package layouts;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.CreditsBarBinding;

/**
 * Views of the highlights / liked posts screen (AllHighliteActivity), handed over in its lookup
 * order. The credits bar is includeHashtag to the screen's listeners and header to the download task.
 */
public final class ActivityBinding {
    public final LinearLayout root;
    public final CreditsBarBinding header, includeHashtag;
    public final RecyclerView recycler;
    public final NestedScrollView scroll;
    public final ProgressBar progressBar;
    public final MaterialTextView emptyText;
    public final MaterialToolbar toolbar;

    public ActivityBinding(LinearLayout root, CreditsBarBinding header, RecyclerView recycler,
            NestedScrollView scroll, ProgressBar progressBar, MaterialTextView emptyText, MaterialToolbar toolbar) {
        this.root = root;
        this.header = this.includeHashtag = header;
        this.recycler = recycler;
        this.scroll = scroll;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
