/*
 * Shows a category picker. After checking the required views, it fills ListPanelBinding, loads a
 * large native ad and sets the title to the select_category string. It then passes a fixed list of
 * nine CategoryItem rows to a SelectionAdapter. An ActionHandler and a TaggedClickListener share
 * one Ref.IntRef, so both work on the same integer, and the handler reaches the adapter through a
 * Ref.ObjectRef. missingId follows the view lookups, so one exception at the end names whichever
 * view was missing.
 */
package space.story.saver.video.downloader.intros.activity

import app.ads.StoryApp
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.click.TaggedClickListener
import com.google.android.material.textview.MaterialTextView
import app.callbacks.MultiCallback
import kotlin.jvm.internal.Ref
import app.data.insert.TypedHolder
import app.ui.binding.ListPanelBinding
import models.CategoryItem
import space.story.saver.video.downloader.helperClasses.ActionHandler
import space.story.saver.video.downloader.R

class SelectCategoryActivity : BaseActivity(1) {
    lateinit var binding: ListPanelBinding
    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listOfCategories: List<CategoryItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView = layoutInflater.inflate(R.layout.activity_select_category, null as ViewGroup?, false)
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
                missingId = R.id.category_recycler
                val recyclerView = b_2.j(inflatedView, R.id.category_recycler) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.tv_select_title
                    val title = b_2.j(inflatedView, R.id.tv_select_title) as MaterialTextView?
                    if (title != null) {
                        binding = ListPanelBinding(
                            root,
                            closeButton,
                            header,
                            recyclerView,
                            title
                        )
                        setContentView(root)
                        StoryApp.inflateAd(binding.itemBinding.second as FrameLayout?, "Native_Large")

                        (binding.model.target as MaterialTextView).text = getString(R.string.select_category)

                        // Each entry pairs a drawable with its label, and the order here is the
                        // order the adapter receives.
                        listOfCategories = buildList {
                            add(CategoryItem(R.drawable.cat_fbuk, "Fbuk Download"))
                            add(CategoryItem(R.drawable.cat_ensta, "Ensta Download"))
                            add(CategoryItem(R.drawable.cat_cheenghare, "Cheenghare Download"))
                            add(CategoryItem(R.drawable.cat_meetron, "Meetron Download"))
                            add(CategoryItem(R.drawable.cat_tvitar, "Tvitar Download"))
                            add(CategoryItem(R.drawable.cat_votsap, "Votsap Download"))
                            add(CategoryItem(R.drawable.cat_you_see, "You See Download"))
                            add(CategoryItem(R.drawable.cat_vtube, "Vtube Download"))
                            add(CategoryItem(R.drawable.cat_all_video, "All Video Download"))
                        }

                        // Both refs start empty: the IntRef holds 0, and the ObjectRef holds null
                        // until the adapter is stored in it below.
                        val selectionListenerRef = Ref.IntRef()
                        val selectionAdapterRef = Ref.ObjectRef<SelectionAdapter>()
                        // The handler needs the adapter and the adapter needs the handler, so the
                        // handler gets the ObjectRef now and the adapter is stored into it on the
                        // next line; anything the handler reads from it before then sees null.
                        val actionHandler = ActionHandler(
                            selectionListenerRef,
                            1,
                            this,
                            selectionAdapterRef
                        )
                        selectionAdapterRef.element = SelectionAdapter(this, actionHandler)

                        // With no item animator, a row that is bound again shows its new state at
                        // once, without the default change animation.
                        binding.recyclerView.itemAnimator = null
                        binding.recyclerView.adapter = selectionAdapterRef.element
                        val localAdapter = selectionAdapterRef.element
                        localAdapter.submitList(listOfCategories)

                        // This listener gets the same IntRef as the ActionHandler, along with 17
                        // and the activity.
                        binding.emptyText.setOnClickListener(
                            TaggedClickListener(selectionListenerRef, 17, this)
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with the resource name of the last id tried.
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
