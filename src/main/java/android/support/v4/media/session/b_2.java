package android.support.v4.media.session;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** R8 placed the app's view-binding helper here: j finds a view among rootView's children. */
public final class b_2 {
    private b_2() {
    }

    public static View j(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
