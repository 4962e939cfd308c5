package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The colour picker's saved positions: the app's own preferences file, as the picker library keeps them. */
public final class ColorPreferenceStore {
    public static ColorPreferenceStore instance;
    public final SharedPreferences preferences;

    public ColorPreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
