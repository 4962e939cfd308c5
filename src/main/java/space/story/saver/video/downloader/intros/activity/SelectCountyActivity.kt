/*
 * Shows a country picker built the same way as the category screen. After checking the required
 * views, it fills ListPanelRootBinding, loads a large native ad, sets the select_country title and
 * passes a fixed list of twelve flag entries to a SelectionAdapter. An ActionHandler and a
 * TaggedClickListener share one Ref.IntRef. Setup ends by asking AppUtils to request notification
 * permission through the launcher that is registered when the activity is constructed. missingId
 * follows the lookups, so the exception at the end names whichever view was absent.
 */
package space.story.saver.video.downloader.intros.activity

import app.ads.StoryApp
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.click.TaggedClickListener
import com.google.android.material.textview.MaterialTextView
import app.callbacks.MultiCallback
import kotlin.jvm.internal.Ref
import app.data.insert.TypedHolder
import app.ui.binding.ListPanelRootBinding
import models.CategoryItem
import org.apache.commons.lang3.function.P_2
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.helperClasses.ActionHandler
import space.story.saver.video.downloader.R

class SelectCountyActivity : BaseActivity(1) {
    lateinit var binding: ListPanelRootBinding
    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listOfCountry: List<CategoryItem>
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later in the lifecycle throws
     * IllegalStateException.
     */
    val launcher = registerForActivityResult(
        g0_2(3),
        P_2(25)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView: View = layoutInflater.inflate(R.layout.activity_select_country, null as ViewGroup?, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.empty_text_select
        val emptyText = b_2.j(inflatedView, R.id.empty_text_select)
        if (emptyText != null) {
            val closeButton = MultiCallback.bind(emptyText)
            missingId = R.id.native_ad_layout
            val hashtagsContainer = b_2.j(inflatedView, R.id.native_ad_layout)
            if (hashtagsContainer != null) {
                val header = TypedHolder.bind(hashtagsContainer)
                val root = inflatedView as ConstraintLayout
                missingId = R.id.country_recycler
                val recyclerView = b_2.j(inflatedView, R.id.country_recycler) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.tv_select_title
                    val title = b_2.j(inflatedView, R.id.tv_select_title) as MaterialTextView?
                    if (title != null) {
                        binding = ListPanelRootBinding(
                            root,
                            closeButton,
                            header,
                            recyclerView,
                            title
                        )
                        setContentView(root)
                        StoryApp.inflateAd(binding.itemBinding.second as FrameLayout?, "Native_Large")

                        (binding.model.target as MaterialTextView).text = getString(R.string.select_country)

                        listOfCountry = buildList {
                            add(CategoryItem(R.drawable.flag_sri_lanka, "Sri Lanka"))
                            add(CategoryItem(R.drawable.flag_korea, "Koria"))
                            add(CategoryItem(R.drawable.flag_taiwan, "Taiwan"))
                            add(CategoryItem(R.drawable.flag_united_kingdom, "United Kingdom"))
                            add(CategoryItem(R.drawable.flag_zimbabwe, "Zimbabwe"))
                            add(CategoryItem(R.drawable.flag_russia, "Russia"))
                            add(CategoryItem(R.drawable.flag_pakistan, "Pakistan"))
                            add(CategoryItem(R.drawable.flag_australia, "Australia"))
                            add(CategoryItem(R.drawable.flag_united_states, "United States"))
                            add(CategoryItem(R.drawable.flag_japan, "Japan"))
                            add(CategoryItem(R.drawable.flag_india, "India"))
                            add(CategoryItem(R.drawable.flag_afghanistan, "Afghanistan"))
                        }

                        // The IntRef starts at 0 and is shared by the ActionHandler and the click
                        // listener below, so both work on one integer.
                        val selectionListenerRef = Ref.IntRef()
                        val selectionAdapterRef = Ref.ObjectRef<SelectionAdapter>()
                        // The handler takes the ObjectRef before the adapter exists; the adapter,
                        // which needs the handler, is stored into it right after, and until then
                        // the ref holds null.
                        val actionHandler = ActionHandler(
                            selectionListenerRef,
                            2,
                            this,
                            selectionAdapterRef
                        )
                        val adapter = SelectionAdapter(this, actionHandler)
                        selectionAdapterRef.element = adapter

                        // Unlike the category screen, this screen leaves the item animator in
                        // place, so row changes use the default animation.
                        binding.recyclerView.setAdapter(adapter)
                        selectionAdapterRef.element.submitList(listOfCountry)

                        // This listener gets the same IntRef as the handler, with 18 as its second
                        // argument.
                        binding.emptyText.setOnClickListener(
                            TaggedClickListener(selectionListenerRef, 18, this)
                        )
                        val downloadDir = AppUtils.downloadDirectory
                        val rootLayout = binding.root
                        // Runs last, after the content view is set and the list is submitted; the
                        // root layout is passed along with the launcher, whose callback receives
                        // the permission result.
                        AppUtils.requestNotificationPermission(this, rootLayout, launcher)
                        return
                    }
                }
            }
        }
        // Reached only if a lookup returned null; getResourceName gives the package:type/name form
        // of missingId.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflatedView.resources.getResourceName(missingId)
            )
        )
    }

    companion object {
        const val defaultCode = 0
    }
}
