package android.support.v4.media.session;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The view-binding lookup under the name StoryApp calls it by: a view among rootView's children. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
