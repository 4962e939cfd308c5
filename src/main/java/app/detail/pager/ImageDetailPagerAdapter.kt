/*
 * Supplies the pages of a ViewPager, one per Uri in uris, each showing that image loaded with
 * Glide. instantiateItem inflates a page, attaches it to the pager and returns the page view
 * itself as the page key. isViewFromObject compares that key by equality, and destroyItem removes
 * the same view again.
 */
package app.detail.pager

import G1.h
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.detail.DetailHost
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import space.story.saver.video.downloader.R
import x1.m_2

class ImageDetailPagerAdapter(@JvmField val host: DetailHost) : PagerAdapter() {

    /**
     * Assigning a new list changes what getCount reports, but pages already built keep the image
     * they loaded.
     */
    @JvmField
    var uris: List<Uri> = emptyList()

    override fun getCount() = uris.size

    override fun isViewFromObject(view: View, targetObject: Any) = view == targetObject

    /**
     * The cast depends on the inflated layout's root being a ConstraintLayout, because that root
     * is the key instantiateItem returns.
     */
    override fun destroyItem(pager: ViewGroup, index: Int, targetObject: Any) = pager.removeView(targetObject as ConstraintLayout)

    override fun instantiateItem(pager: ViewGroup, index: Int): Any {
        // Inflating with attachToRoot false and then calling addView attaches the page exactly
        // once.
        return LayoutInflater.from(pager.context).inflate(R.layout.image_detail_pager_viewholder, pager, false).also { root ->
            pager.addView(root)
            val imageView: ImageView = root.findViewById(R.id.img_detail_image)
            val uri = uris[index]
            // Scale-only transformation applied to every page image
            val requestOptions = h().q(m_2.b, FitCenter(), true)
            // Glide is bound to the image view's context, so the load follows that context's
            // lifecycle.
            Glide.with(imageView.context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView)
        }
    }
}
