/*
 * Shows a single-choice list of nine app items under a large native ad and a title, then asks for
 * notification permission. The ActionHandler bound as the adapter's item binder and the
 * TaggedClickListener on emptyText share one IntRef for the selected position. The binder reaches
 * the adapter through an ObjectRef that is filled right after the adapter is built.
 */
package space.story.saver.video.downloader.intros.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.ads.StoryApp
import androidx.fragment.app.g0_2
import base.BaseActivity
import app.ui.binding.ListPanelRootBinding
import app.click.TaggedClickListener
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref
import org.apache.commons.lang3.function.P_2
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.ActionHandler
import util.CategoryItem

class SelectWatchCategoryActivity : BaseActivity(1) {

  lateinit var binding: ListPanelRootBinding
  lateinit var listOfCountry: List<CategoryItem>

  /**
   * Because this is a property initializer, registration happens during construction, before the
   * activity is started, as registerForActivityResult requires. This is the launcher passed to the
   * permission request at the end of onCreate.
   */
  val launcher = registerForActivityResult(g0_2(3), P_2(26))

  companion object {
      @JvmField
      val selectedIndex: Int = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ListPanelRootBinding.inflate(layoutInflater)
    setContentView(binding.root)
    StoryApp.inflateAd(binding.itemBinding.second as FrameLayout, "Native_Large")
    (binding.model.target as MaterialTextView).text = getString(R.string.select_a_app)

    listOfCountry = buildList {
      add(CategoryItem(R.drawable.image_ntflx, "Netfleeksh"))
      add(CategoryItem(R.drawable.image_disney, "Disni Hot Staar"))
      add(CategoryItem(R.drawable.image_prime_video, "Emeson Praim"))
      add(CategoryItem(R.drawable.image_jio_cinema, "Jiyo Sinema"))
      add(CategoryItem(R.drawable.image_sony_liv, "Soniy Leev"))
      add(CategoryItem(R.drawable.image_sony_sab, "Soniy Sab"))
      add(CategoryItem(R.drawable.image_jiofive, "Jee Five"))
      add(CategoryItem(R.drawable.image_vtube, "V Tube"))
      add(CategoryItem(R.drawable.image_appo_tv, "Aeppal TV+"))
    }

    // Selected position shared between the item binder and the continue button
    val selectedPosition = Ref.IntRef()
    val ref = Ref.ObjectRef<SelectionAdapter>()
    ref.element = SelectionAdapter(this, ActionHandler(selectedPosition, 4, this, ref))
    // With no item animator, the two notifyItemChanged calls made on each selection change rebind
    // the rows without the default change cross-fade.
    binding.recyclerView.itemAnimator = null
    binding.recyclerView.adapter = ref.element
    ref.element.submitList(listOfCountry)

    binding.emptyText.setOnClickListener(TaggedClickListener(selectedPosition, 20, this))
    AppUtils.requestNotificationPermission(this, binding.root, launcher)
  }
}
