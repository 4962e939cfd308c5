package appearance;

import android.content.Context;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Material's TextAppearance under the name the badge drawable (ui.badge.TextBadgeDrawable) uses. */
public class TextAppearance extends com.google.android.material.resources.TextAppearance {
    public TextAppearance(@NonNull Context context, int id) {
        super(context, id);
    }

    /** Material's updateDrawState: the appearance's colour, size and font onto the paint. */
    public void applyTo(@NonNull Context context, @NonNull TextPaint paint, @NonNull TextAppearanceFontCallback callback) {
        updateDrawState(context, paint, callback);
    }
}
