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

/**
 * Shows a fixed country list with an ad and a title, then asks for notification permission. A
 * missing required view aborts onCreate with that view's resource name.
 */
class SelectCountyActivity : BaseActivity(1) {
    lateinit var binding: ListPanelRootBinding
    lateinit var listOfCountry: List<CategoryItem>
    /**
     * registerForActivityResult must run before the activity is started; as a property initializer
     * it runs at construction, which satisfies that.
     */
    val launcher = registerForActivityResult(
        g0_2(3),
        P_2(25)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView: View = layoutInflater.inflate(2131558464, null as ViewGroup?, false)
        // id of the view checked last, reported when it is missing
        var missingId = 2131362055
        // missingId is updated before each lookup so the exception below names the view that was
        // absent.
        val emptyText = b_2.j(inflatedView, 2131362055)
        if (emptyText != null) {
            val closeButton = MultiCallback.bind(emptyText)
            missingId = 2131362448
            val hashtagsContainer = b_2.j(inflatedView, 2131362448)
            if (hashtagsContainer != null) {
                val header = TypedHolder.bind(hashtagsContainer)
                // The root is cast before the recycler lookup, so a different root type fails
                // ahead of the remaining checks.
                val root = inflatedView as ConstraintLayout
                missingId = 2131362779
                val recyclerView = b_2.j(inflatedView, 2131362779) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131362993
                    val title = b_2.j(inflatedView, 2131362993) as MaterialTextView?
                    if (title != null) {
                        // binding is lateinit; it is set before setContentView and before any use
                        // below.
                        binding = ListPanelRootBinding(
                            root,
                            closeButton,
                            header,
                            recyclerView,
                            title
                        )
                        setContentView(root)
                        StoryApp.inflateAd(binding.itemBinding.second as FrameLayout?, "Native_Large")

                        (binding.model.target as MaterialTextView).text = getString(2131952300)

                        // The adapter receives the countries in exactly this order.
                        listOfCountry = buildList {
                            add(CategoryItem(2131231251, "Sri Lanka"))
                            add(CategoryItem(2131231214, "Koria"))
                            add(CategoryItem(2131231253, "Taiwan"))
                            add(CategoryItem(2131231256, "United Kingdom"))
                            add(CategoryItem(2131231263, "Zimbabwe"))
                            add(CategoryItem(2131231241, "Russia"))
                            add(CategoryItem(2131231230, "Pakistan"))
                            add(CategoryItem(2131231186, "Australia"))
                            add(CategoryItem(2131231257, "United States"))
                            add(CategoryItem(2131231210, "Japan"))
                            add(CategoryItem(2131231209, "India"))
                            add(CategoryItem(2131231181, "Afghanistan"))
                        }

                        // Adapter and handler depend on each other, so the handler gets a Ref that
                        // is filled two lines below. The handler must not read it before that
                        // assignment.
                        val selectionListenerRef = Ref.IntRef()
                        val selectionAdapterRef = Ref.ObjectRef<SelectionAdapter>()
                        val actionHandler = ActionHandler(
                            selectionListenerRef,
                            2,
                            this,
                            selectionAdapterRef
                        )
                        val adapter = SelectionAdapter(this, actionHandler)
                        selectionAdapterRef.element = adapter

                        binding.recyclerView.setAdapter(adapter)
                        // The list is submitted only after the Ref holds the adapter, so handler
                        // calls triggered by the adapter find it set.
                        selectionAdapterRef.element.submitList(listOfCountry)

                        // This listener shares selectionListenerRef with the handler, so both act
                        // on one selection holder.
                        binding.emptyText.setOnClickListener(
                            TaggedClickListener(selectionListenerRef, 18, this)
                        )
                        val downloadDir = AppUtils.downloadDirectory
                        val rootLayout = binding.root
                        // The request runs last, after the content view is set, so the passed root
                        // view is already attached. Its result goes to the launcher registered at
                        // construction.
                        AppUtils.requestNotificationPermission(this, rootLayout, launcher)
                        return
                    }
                }
            }
        }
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
