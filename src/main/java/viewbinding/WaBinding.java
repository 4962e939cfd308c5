/*
 * Inflates the status saver screen with no parent and finds all its child views by id in one pass
 * in the private constructor. Each field is a final reference set once. An id that the layout
 * lacks leaves its field null, and the failure only shows when that field is first used, not at
 * inflate time. Only the root cast fails at once, if the top view is not a LinearLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import space.story.saver.video.downloader.R;

/** View binding of layout/wa.xml, the status saver screen (WAActivity). */
public final class WaBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final LinearLayout noStatusLay;
    public final LinearLayout howToLay;
    public final MaterialButton button;
    public final MaterialButton button1;
    public final MaterialButton openWhatsApp;

    private WaBinding(View root) {
        this.root = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        noStatusLay = root.findViewById(R.id.noStatusLay);
        howToLay = root.findViewById(R.id.howToLay);
        // button and button1 are found by ids of the same names, so only the layout tells the two
        // apart.
        button = root.findViewById(R.id.button);
        button1 = root.findViewById(R.id.button1);
        openWhatsApp = root.findViewById(R.id.openWhatsApp);
    }

    public static WaBinding inflate(LayoutInflater inflater) {
        return new WaBinding(inflater.inflate(R.layout.wa, null, false));
    }
}
