/*
 * Receives a Boolean answer and acts on GridMakerActivity based on the type code. For type 0, a
 * true answer starts the activity's permission launcher with AppUtils.requiredStoragePermissions.
 * For any other type, a true answer opens this app's details page in system settings, and the
 * general settings screen if that start throws. A false answer does nothing in either branch, and
 * Unit.INSTANCE is returned on every path.
 */
package space.story.saver.video.downloader;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.functional.Transform;


public final class PermissionResultCallback implements Transform {

    public final int type;

    public final GridMakerActivity activity;

    public PermissionResultCallback(GridMakerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        // Returned on every path because Transform's result is an Object and callers expect Unit.
        Object done = kotlin.Unit.INSTANCE;
        // The argument must be a Boolean. A null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        GridMakerActivity gridMakerActivity = this.activity;
        switch (type) {
            case 0: {
                if (booleanValue) {
                    // The launch only starts the request; its result comes back through the
                    // launcher's own callback.
                    gridMakerActivity.permissionLauncher.launch(AppUtils.requiredStoragePermissions);
                    return done;
                }
                int code = GridMakerActivity.requestCodeNone;
                return done;
            }
            default: {
                int code = GridMakerActivity.requestCodeNone;
                if (booleanValue) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // Uri.fromParts builds a package-scheme Uri with this app's package name,
                        // which is how the app-details settings screen identifies the app.
                        intent.setData(Uri.fromParts("package", gridMakerActivity.getPackageName(), null));
                        gridMakerActivity.startActivity(intent);
                        return done;
                    } catch (Exception e) {
                        gridMakerActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        return done;
                    }
                }
                return done;
            }
        }
    }
}
