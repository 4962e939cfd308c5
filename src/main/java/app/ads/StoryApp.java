/*
 * Application subclass that publishes itself through a static instance and loads two shared
 * typefaces when the process starts. It also fills a FrameLayout with a promo card built from
 * local resources and does not fetch anything remotely. inflateAd returns at once when the update
 * model reports ads disabled. Otherwise it inflates a medium or small layout, checks that every
 * required child view exists, and fills the card with one randomly chosen variant from parallel
 * five-entry arrays. inflateAd reads instance, so it can only run after onCreate has stored the
 * application.
 */
package app.ads;

import app.fonts.FontLoader;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.session.ViewLookup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import java.io.File;
import java.util.Random;

import space.story.saver.video.downloader.AppUtils;

import space.story.saver.video.downloader.R;

public abstract class StoryApp extends Application {
    /**
     * Stays null until onCreate runs; inflateAd uses it for the inflater, resources and package
     * name.
     */
    public static StoryApp instance;
    /**
     * Drawable resource names looked up by name at runtime and indexed in step with the text
     * arrays, so index 0 here pairs with index 0 of each title and description array.
     */
    public static final String[] roundDrawableNames = {"round1", "round2", "round3", "round4", "round5"};
    public static final String[] nativeDrawableNames = {"native1", "native2", "native3", "native4", "native5"};
    public static Typeface boldTypeface;
    public static Typeface regularTypeface;
    /**
     * The four text arrays and two drawable arrays must each keep at least five entries, because
     * the random index in inflateAd ranges from 0 to 4.
     */
    public static final String[] mediumTitles = {
            "Play & Win Coins Daily.",
            "Pool prize is 50,000 coins",
            "Aaj Math Quiz khela kya?",
            "Time to Win Now!",
            "Prize Pool: 50,000 Coins| No install required"
    };
    public static final String[] mediumDescriptions = {
            "Come play Cricket contests running for 50,000 Coins daily.",
            "Sharpen your Cricket knowledge & win now",
            "Play and win coins now",
            "Play Bollywood Quizzes  & win coins daily",
            "Play IPL contest! Khelo aur jeeto ."
    };
    public static final String[] smallTitles = {
            "Play Quiz & Win Now",
            "SSC Exam Quiz for 50,000 Coins is Live",
            "Jeeto 10,000 Coins Abhi!",
            "Mega quiz for 5,00,000 coins open",
            "Tech quiz for 50,000 coins open"
    };
    public static final String[] smallDescriptions = {
            "Play SSC Exam Quiz & Win Upto 50,000 Coins",
            "Play Quiz & Win Now",
            "Play GK, Math & other quizzes & Win Now",
            "Your chance of winning is high here! Play Now",
            "Test your tech skills & win now"
    };

    public static void inflateAd(FrameLayout frameLayout, String adType) {
        File file = AppUtils.downloadDirectory;
        // When ads are disabled the frame is left as it was, and nothing is removed or added.
        if (!CommonUtils.getUpdateModel().isAdEnabled()) return;
        // one of five promo variants is picked at random
        int rand = new Random().nextInt(5);
        // Only the exact string Native_Medium selects the medium layout; any other value takes the
        // small layout, and a null adType throws on equals.
        if (adType.equals("Native_Medium")) {
            frameLayout.removeAllViews();
            // Inflated with no root and no attach, so the explicit layout params set before
            // addView are the ones the card gets.
            ConstraintLayout adView = (ConstraintLayout) ((LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_native_medium, null, false);
            // id is updated before each lookup, so when one returns null it still holds the first
            // missing view's id for the exception below.
            int id = R.id.ad_icon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewLookup.findChildViewById(adView, id);
            if (imgIcon != null) {
                id = R.id.ad_cover;
                // imgIcon is reassigned to the cover view; the ad_icon view is only checked for
                // presence, and the drawable goes into ad_cover.
                imgIcon = (AppCompatImageView) ViewLookup.findChildViewById(adView, id);
                if (imgIcon != null) {
                    TextView txtTitle = (TextView) ViewLookup.findChildViewById(adView, id = R.id.ad_title);
                    if (txtTitle != null) {
                        id = R.id.ad_button;
                        // The button only has to exist here; it gets no text or listener in this
                        // method.
                        if (ViewLookup.findChildViewById(adView, id) != null) {
                            id = R.id.ad_description;
                            TextView txtDesc = (TextView) ViewLookup.findChildViewById(adView, id);
                            if (txtDesc != null) {
                                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                frameLayout.addView(adView);
                                // getIdentifier resolves the name at runtime, for example rand 2
                                // gives the drawable named round3 in this package.
                                int iconRes = instance.getResources().getIdentifier(roundDrawableNames[rand], "drawable", instance.getPackageName());
                                imgIcon.setImageDrawable(instance.getDrawable(iconRes));
                                txtDesc.setText(mediumTitles[rand]);
                                txtTitle.setText(mediumDescriptions[rand]);
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the numeric id into
            // a readable name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(adView.getResources().getResourceName(id)));
        } else {
            // The small layout has six required views: ad_icon, ad_icon_small, ad_cover, ad_title,
            // ad_button and ad_description, checked in that order.
            frameLayout.removeAllViews();
            ConstraintLayout adView = (ConstraintLayout) ((LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_native_small, null, false);
            int id = R.id.ad_icon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewLookup.findChildViewById(adView, id);
            if (imgIcon != null) {
                id = R.id.ad_icon_small;
                // As in the medium branch, imgIcon is replaced by the ad_icon_small view, which is
                // the one that gets the native drawable below.
                imgIcon = (AppCompatImageView) ViewLookup.findChildViewById(adView, id);
                if (imgIcon != null) {
                    id = R.id.ad_cover;
                    AppCompatImageView imgCover = (AppCompatImageView) ViewLookup.findChildViewById(adView, id);
                    if (imgCover != null) {
                        TextView txtTitle = (TextView) ViewLookup.findChildViewById(adView, id = R.id.ad_title);
                        if (txtTitle != null) {
                            id = R.id.ad_button;
                            if (ViewLookup.findChildViewById(adView, id) != null) {
                                id = R.id.ad_description;
                                TextView txtDesc = (TextView) ViewLookup.findChildViewById(adView, id);
                                if (txtDesc != null) {
                                    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                    frameLayout.addView(adView);
                                    // The same rand picks both images, so rand 4 puts round5 on
                                    // the cover and native5 on the small icon.
                                    int coverRes = instance.getResources().getIdentifier(roundDrawableNames[rand], "drawable", instance.getPackageName());
                                    imgCover.setImageDrawable(instance.getDrawable(coverRes));
                                    txtDesc.setText(smallTitles[rand]);
                                    txtTitle.setText(smallDescriptions[rand]);
                                    int iconResource = instance.getResources().getIdentifier(nativeDrawableNames[rand], "drawable", instance.getPackageName());
                                    imgIcon.setImageDrawable(instance.getDrawable(iconResource));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(adView.getResources().getResourceName(id)));
        }
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so the static reference is already set for anything that
        // runs during startup.
        instance = this;
        super.onCreate();
        // Both fonts are loaded once per process and shared through static fields.
        boldTypeface = FontLoader.getFont(instance, R.font.app_bold);
        regularTypeface = FontLoader.getFont(instance, R.font.app_regular);
    }
}
