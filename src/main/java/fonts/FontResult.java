package fonts;

import android.graphics.Typeface;

/** A font request's outcome: the typeface, or null with a non-zero result code. */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface, int result) {
        this.typeface = typeface;
        this.result = result;
    }
}
