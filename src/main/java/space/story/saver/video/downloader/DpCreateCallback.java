/*
 * Acts as a Boolean-result callback for DpCreateActivity, and its behaviour depends on the kind
 * fixed at construction. With kind 0 and a true result, it opens this app's details page in system
 * settings. If that launch throws, it opens the general settings screen instead. With any other
 * kind and a true result, it asks the activity's permission launcher for the storage permissions
 * listed in AppUtils.
 */
package space.story.saver.video.downloader;

import android.content.Intent;
import android.net.Uri;


import app.functional.Transform;

public final class DpCreateCallback implements Transform {
    public final int kind;
    public final DpCreateActivity activity;

    public DpCreateCallback(DpCreateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The argument is cast and unboxed, so a null or non-Boolean argument throws.
     */
    @Override
    public final Object apply(Object isGranted) {
        switch (kind) {
            case 0:
                int defaultCode = DpCreateActivity.defaultCode;
                if ((Boolean) isGranted) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package URI is built from the activity's own package name, which
                        // picks the app whose details page opens.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                if ((Boolean) isGranted) {
                    // A false argument does nothing. Both modes always return kotlin.Unit.INSTANCE.
                    activity.permissionLauncher.launch(AppUtils.requiredStoragePermissions);
                } else {
                    int defaultCode1 = DpCreateActivity.defaultCode;
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
