/*
 * Builds an intro screen from activity_all_download_start and first checks that each required
 * child view can be found. It then fills AllDownloadStartBinding, loads a large native ad into the
 * ad container and gives three click targets an AllDownloadClickListener each. The lookups are
 * nested, so each one runs only after the previous one returned a view; any null falls through to
 * one exception that names the last id tried. The binding field can only be used after onCreate
 * reaches setContentView.
 */
package space.story.saver.video.downloader.intros.activity

import app.ads.StoryApp
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import bindings.AllDownloadStartBinding
import com.google.android.material.textview.MaterialTextView
import app.data.insert.TypedHolder
import space.story.saver.video.downloader.R

class AllDownloadStartActivity : BaseActivity(1) {
    /**
     * Set once in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AllDownloadStartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView = layoutInflater.inflate(R.layout.activity_all_download_start, null as ViewGroup?, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.start_layout
        // missingId is updated before every lookup, so if this lookup or a later one returns null,
        // the thrown message names the exact view that was absent.
        val layout = b_2.j(inflatedView, R.id.start_layout) as ConstraintLayout?
        if (layout != null) {
            missingId = R.id.iv_banner
            // The banner, close and features views are only checked for presence; none of them is
            // passed to the binding.
            val firstText = b_2.j(inflatedView, R.id.iv_banner) as ImageFilterView?
            if (firstText != null) {
                missingId = R.id.iv_close
                val closeImage = b_2.j(inflatedView, R.id.iv_close) as AppCompatImageView?
                if (closeImage != null) {
                    missingId = R.id.native_ad_layout
                    val itemBinding = b_2.j(inflatedView, R.id.native_ad_layout)
                    if (itemBinding != null) {
                        val adContainer = TypedHolder.bind(itemBinding)
                        missingId = R.id.ll_features
                        val secondText = b_2.j(inflatedView, R.id.ll_features) as LinearLayoutCompat?
                        if (secondText != null) {
                            val root = inflatedView as ConstraintLayout
                            missingId = R.id.tv_description
                            val descriptionText = b_2.j(inflatedView, R.id.tv_description) as MaterialTextView?
                            if (descriptionText != null) {
                                missingId = R.id.tv_title
                                val titleText = b_2.j(inflatedView, R.id.tv_title) as MaterialTextView?
                                if (titleText != null) {
                                    binding = AllDownloadStartBinding(
                                        root,
                                        layout,
                                        adContainer,
                                        descriptionText,
                                        titleText,
                                        28
                                    )
                                    setContentView(root)
                                    // The ad goes into the second element of the TypedHolder bound
                                    // from native_ad_layout, under the placement name
                                    // "Native_Large".
                                    StoryApp.inflateAd((binding.itemBinding as TypedHolder).second as FrameLayout?, "Native_Large")

                                    (binding.layout as ConstraintLayout).setOnClickListener(AllDownloadClickListener(this, 0))
                                    (binding.firstText as MaterialTextView).setOnClickListener(AllDownloadClickListener(this, 1))
                                    (binding.secondText as MaterialTextView).setOnClickListener(AllDownloadClickListener(this, 2))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(inflatedView.getResources().getResourceName(missingId))
        )
    }

    public companion object {
        const val defaultCode: Int = 0
    }
}
