package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.SharedPreferences;

import space.story.saver.video.downloader.MyApplication;

/** The app's preferences ("MySharedPref"), which R8 moved here: c is set by i() on first use. */
public final class F1_2 {
    public static SharedPreferences c;

    private F1_2() {
    }

    public static void i() {
        c = MyApplication.getInstance().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /** Marks a one-time screen (isShowLanguage, isShowHowTo) as shown. */
    public static void l(String key) {
        if (c == null) {
            i();
        }
        c.edit().putBoolean(key, false).apply();
    }
}
