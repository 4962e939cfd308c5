/*
 * Handles both buttons of a dialog opened from MainActivity, chosen by the type code. Each click
 * first logs a didUpdate event through FirebaseAnalytics with a nowClicked parameter. It does this
 * by building a g0_2 with the event name and bundle and passing it to c() on the m0_2 object in
 * the analytics field a. nowClicked is "false" for type 0, which then only dismisses the dialog.
 * For any other type it is "true", and the click reads the package id from CommonUtils' update
 * model and opens its store listing. It tries the market scheme first, falls back to the Play
 * Store web page if that start throws, and then dismisses the dialog.
 */
package space.story.saver.video.downloader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util3.CommonUtils;

public final class UpdateDialogClickListener implements View.OnClickListener {

    public final int type;

    public final MainActivity activity;

    public final Dialog dialog;

    public UpdateDialogClickListener(MainActivity activity, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int index = MainActivity.defaultIndex;
                Bundle bundle = new Bundle();
                // The parameter is stored as a string, "false" or "true", not as a Boolean.
                bundle.putString("nowClicked", "false");
                // Type 0 passes the application context while the other branch passes the
                // activity; getInstance accepts either.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity.getApplicationContext());
                m0_2 measurement = firebaseAnalytics.a;
                measurement.c(new g0_2(measurement, null, "didUpdate", bundle, false));
                this.dialog.dismiss();
                return;
            default:
                int index2 = MainActivity.defaultIndex;
                Bundle bundle2 = new Bundle();
                bundle2.putString("nowClicked", "true");
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(this.activity);
                m0_2 measurement2 = firebaseAnalytics2.a;
                measurement2.c(new g0_2(measurement2, null, "didUpdate", bundle2, false));
                MainActivity mainActivity = this.activity;
                MyApplication myApplication = MyApplication.instance2;
                // Read at click time; if the id is null, the concatenation below gives the text
                // "null" as the id.
                String packageId = CommonUtils.getUpdateModel().getPackageId();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // When no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, which leads to the web URL below.
                    intent.setData(Uri.parse("market://details?id=" + packageId));
                    mainActivity.startActivity(intent);
                } catch (Exception e) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
                    // If this start also throws, the exception escapes the handler and the dialog
                    // is not dismissed.
                    mainActivity.startActivity(intent2);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
