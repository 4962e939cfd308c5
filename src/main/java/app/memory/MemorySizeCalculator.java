package app.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.callbacks.MultiCallback;

/**
 * Holds the device inputs used for sizing memory caches: the context, the activity manager and
 * the display metrics. On low-RAM devices running Android O or later the memory category scale
 * is set to zero.
 */
public final class MemorySizeCalculator {
    /**
     * 4 before Android O, 1 from O onward; also the default memoryCategoryScale.
     */
    public static final int BITMAP_POOL_SCALE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public final Context context;
    public final ActivityManager activityManager;
    public final MultiCallback screenSizeInfo;

    public float memoryCategoryScale = BITMAP_POOL_SCALE;


    public MemorySizeCalculator(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenSizeInfo = new MultiCallback(context.getResources().getDisplayMetrics(), 21);

        // Short-circuit order: isLowRamDevice is only queried on O or later, so earlier devices
        // keep the default scale of 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            memoryCategoryScale = 0;
        }
    }

}
