package space.story.saver.video.downloader.hashtaggenerator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import flowlayout.WrappingLayout
import space.story.saver.video.downloader.AttrGroups
import space.story.saver.video.downloader.R

/**
 * Lays out one inflated view per TagModel in tagList, wrapping to new lines.
 */
class TagCloudLinkView(
    ctx: Context,
    attrs: AttributeSet
) : WrappingLayout(ctx, attrs) {

    @JvmField val tagList = ArrayList<TagModel>()
    private val mInflater: LayoutInflater?

    private var tagBackground: Int
    private var deleteBackground: Int
    private var tagTextColor: Int = 0
    private var tagTextSize: Float = 0f
    private var showDelete: Boolean = false
    private var deleteTextColor: Int = 0
    private var deleteTextSize: Float = 0f
    @JvmField var tagSelectListener: TagCloudCallback? = null

    private var initialized = false

    init {

        mInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The display and the tree observer are fetched but not used
        (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        viewTreeObserver


        // initialized is always false here, and tagList is still empty at construction. So this call
        // only clears child views.
        if (!initialized) {
            initialized = true
            buildTagViews()
        }

        val styledAttrs = ctx.obtainStyledAttributes(
            attrs, AttrGroups.attrsGroupD,
            0, 0
        )

        // styleIndex is shared by every instance, so it must be set before a view is constructed.
        // Values outside 0..9 fall back to black. Attribute 4, when set, overrides all of these.
        when (styleIndex) {
            0 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_black_radius_20)
            1 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_orange_radius2_20)
            2 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_green_radius_20)
            3 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_blue_radius_20)
            4 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_olive_radius_20)
            5 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_red_radius_20)
            6 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_coal_radius_20)
            7 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_violet_radius_20)
            8 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_sky_radius_20)
            9 -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_sea_radius_20)
            else -> tagBackground =
                styledAttrs.getResourceId(4, R.drawable.bg_black_radius_20)
        }


        // The numeric indexes are positions within AttrGroups.attrsGroupD. Reordering that array
        // changes what each line reads.
        deleteBackground = styledAttrs.getResourceId(0, R.drawable.ic_delete_white)

        tagTextColor = styledAttrs.getColor(5, darkTextColor)
        // getDimension returns pixels; it is converted back to SP because buildTagViews applies tagTextSize as SP.
        tagTextSize = styledAttrs.getDimension(6, 10f * ctx.resources.displayMetrics.scaledDensity) / ctx.resources.displayMetrics.scaledDensity
        showDelete = styledAttrs.getBoolean(3, false)

        deleteTextColor = styledAttrs.getColor(1, lightTextColor)
        deleteTextSize = styledAttrs.getDimension(2, 10f * ctx.resources.displayMetrics.scaledDensity) / ctx.resources.displayMetrics.scaledDensity

        // The TypedArray must not be read after recycle, so every attribute is read above.
        styledAttrs.recycle()


    }


    /**
     * Rebuilds one view for every tag.
     */
    fun buildTagViews() {
        // Clearing first keeps repeated calls from duplicating tag views.
        this.removeAllViews()
        var index = 0
        // index is the tag's position in tagList (from 0) and goes to the click listeners. i gives
        // view ids from 1, so three tags get ids 1, 2, 3.
        var i = 1

        for (tags in tagList) {

            // With a null parent the root's XML layout params are dropped. addView below supplies
            // wrap_content instead.
            val tagItemView = mInflater!!.inflate(R.layout.item_tag, null)
            tagItemView.id = i
            tagItemView.background = context.getDrawable(tagBackground)

            val tv = tagItemView.findViewById<TextView>(R.id.tag_view)

            tv.text = tags.text

            tv.setPadding(10, 10, 10, 10)
            tv.setTextColor(tagTextColor)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize)
            tagItemView.setOnClickListener(
                TagCloudClickListener(
                    this,
                    tags,
                    index
                )
            )


            val tagDeleteView = tagItemView.findViewById<TextView>(R.id.tag_delete)
            if (showDelete) {
                tagDeleteView.visibility = View.VISIBLE
                tagDeleteView.text = CLOSE_SYMBOL
                tagDeleteView.setTextColor(deleteTextColor)
                tagDeleteView.background = context.getDrawable(deleteBackground)
                tagDeleteView.textSize = deleteTextSize
                // Argument order (index, model) selects a different constructor than the (model,
                // index) call above.
                tagDeleteView.setOnClickListener(
                    TagCloudClickListener(
                        this,
                        index, tags
                    )
                )
            } else {
                tagDeleteView.visibility = View.GONE
            }

            addView(tagItemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            index++
            i++
        }
    }

    /**
     * Accepts a delete listener; it is not stored.
     */
    fun setOnTagDeleteListener(deleteListener: TagSelectionListener) {
    }

    /**
     * set the OnTagSelectListener to tagCloudLayout
     *
     * @param selectListener the listener to set to tagCloudLayout
     * @see TagCloudCallback
     */
    fun setOnTagSelectListener(selectListener: TagCloudCallback) {
        this.tagSelectListener = selectListener
    }

    /**
     * @return all tags in the layout.
     */
    fun getTags(): List<TagModel> {
        // Returns tagList itself. Changing it does not rebuild the views until buildTagViews runs.
        return tagList
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    }

    companion object {
        private const val CLOSE_SYMBOL = "×"

        val darkTextColor = Color.parseColor("#1a1a1a")
        val lightTextColor = Color.parseColor("#FFFFFF")

        /**
         * Shared across all instances; see the init block.
         */
        @JvmField
        var styleIndex = 0
    }

}
