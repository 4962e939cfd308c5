/*
 * Inflates the reels tab and finds its views once in the private constructor. The included credits
 * bar and login prompt get bindings of their own through their bind methods, so their inner views
 * are reached through nested fields. The root must be a FrameLayout for the cast to succeed.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import databinding.LoginPromptBinding;
import space.story.saver.video.downloader.R;

/** View binding of layout/reels_feed.xml, the reels tab (ReelsFragment). */
public final class ReelsBinding {
    public final FrameLayout root;
    public final CreditsBarBinding header;
    public final LinearLayout contentLayout;
    public final LoginPromptBinding loginLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final MaterialTextView emptyText;

    private ReelsBinding(View root) {
        this.root = (FrameLayout) root;
        // CreditsBarBinding.bind casts the view with id header to LinearLayout and exposes its
        // several alias fields, such as selectButton and btnDownload, to the reels code through
        // header.
        header = CreditsBarBinding.bind(root.findViewById(R.id.header));
        contentLayout = root.findViewById(R.id.contentLayout);
        // The include is found by its id loginPrompt, while the field holding its binding is named
        // loginLayout.
        loginLayout = LoginPromptBinding.bind(root.findViewById(R.id.loginPrompt));
        scrollView = root.findViewById(R.id.scrollView);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        emptyText = root.findViewById(R.id.emptyText);
    }

    public static ReelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ReelsBinding(inflater.inflate(R.layout.reels_feed, parent, attach));
    }
}
