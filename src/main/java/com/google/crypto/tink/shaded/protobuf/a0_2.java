package com.google.crypto.tink.shaded.protobuf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

/**
 * Static app helpers that R8 moved into this package. c and d: WhatsApp and WhatsApp Business are
 * installed; e: the app was installed by the Play Store (both set in MyApplication); f and g: the
 * shared progress texts of the download dialog.
 */
public final class a0_2 {
    public static boolean c;
    public static boolean d;
    public static boolean e;
    public static TextView f;
    public static TextView g;

    private a0_2() {
    }

    /** A jsoup connection to url, as the fetchers use it. */
    public static scraper.Connection g(String url) {
        return new scraper.Connection(url);
    }

    /** Keeps a failure met while closing as suppressed by the one already thrown. */
    public static void b(Throwable e, Throwable t) {
        if (e != t) {
            e.addSuppressed(t);
        }
    }

    /** File path of a picked image: the file itself, or the media store's _data column. */
    public static String i(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        }
        return uri.getPath();
    }

    /** Interstitial ad: the ad stand-in has none to show. */
    public static void n(Activity activity) {
    }

    /** Interstitial ad of the alternative ad flow: none to show either. */
    public static void u(Activity activity) {
    }

    /** Opens the app's page in the store, for a rating. */
    public static void q(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** Ad SDK start-up with a key or message: no ad SDK runs here. */
    public static void t(android.content.Context context, String value) {
    }
}
