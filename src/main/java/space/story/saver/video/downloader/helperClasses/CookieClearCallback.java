/*
 * WebView value callback whose behaviour is picked by the mode given at construction. Mode 0
 * removes the stored "cookie" preference once the value arrives, and any other mode ignores the
 * value.
 */
package space.story.saver.video.downloader.helperClasses;

import android.webkit.ValueCallback;

import apputil.CommonUtils;

import space.story.saver.video.downloader.MyApplication;

public final class CookieClearCallback implements ValueCallback {
    public final int mode;

    public CookieClearCallback(int mode) {
        this.mode = mode;
    }

    // Switches internally for two types: Boolean (removes cookie) or String.
    @Override
    public final void onReceiveValue(Object o) {
        switch (this.mode) {
            case 0:
                Boolean removed = (Boolean) o;
                MyApplication instance2 = MyApplication.instance2;
                // The Boolean result is not checked, so the key is removed even when the cookie
                // call reports false. apply() writes the change asynchronously.
                CommonUtils.getPreferences().edit().remove("cookie").apply();
                return;
            default:
                String value = (String) o;
                return;
        }
    }
}
