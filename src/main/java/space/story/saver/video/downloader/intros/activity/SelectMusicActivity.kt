/*
 * Shows a single-choice list of nine music items under a large native ad and a title. One shared
 * IntRef holds the selected position. The ActionHandler used as the adapter's item binder and the
 * TaggedClickListener on emptyText both receive that IntRef, so the emptyText listener reads
 * whatever choice was last made in the list.
 */
package space.story.saver.video.downloader.intros.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.ads.StoryApp
import base.BaseActivity
import app.ui.binding.ListPanelBinding
import app.click.TaggedClickListener
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.ActionHandler
import util.CategoryItem

class SelectMusicActivity : BaseActivity(1) {

    lateinit var binding: ListPanelBinding
    lateinit var listOfMusic: List<CategoryItem>

    companion object {
        @JvmField
        val selectedIndex: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StoryApp.inflateAd(binding.itemBinding.second as FrameLayout, "Native_Large")
        (binding.model.target as MaterialTextView).text = getString(R.string.select_music)

        listOfMusic = buildList {
            add(CategoryItem(R.drawable.image_musician, "Nehal Kakkar"))
            add(CategoryItem(R.drawable.image_singer, "Areejeet Sing"))
            add(CategoryItem(R.drawable.image_soul_singer, "Sreya Dhosaal"))
            add(CategoryItem(R.drawable.image_sonu_nigam, "Sonuu Neegam"))
            add(CategoryItem(R.drawable.image_pandet_bhim_sen, "Pandeet Bheemsen"))
            add(CategoryItem(R.drawable.image_pandet_jaspreet, "Panddet Jasraaj"))
            add(CategoryItem(R.drawable.image_rahul_vaidya, "Rahul Vaideya"))
            add(CategoryItem(R.drawable.image_darshan_raval, "Darsahn Raaval"))
            add(CategoryItem(R.drawable.image_diljit_dosanj, "Deeljit Doshangh "))
        }

        // Selected position shared between the item binder and the continue button
        val selectedPosition = Ref.IntRef()
        // The adapter needs its binder when it is built, and the binder needs the adapter, so an
        // empty ObjectRef is handed over first and filled two lines later. It has to be filled
        // before the list is submitted and rows are bound.
        val ref = Ref.ObjectRef<SelectionAdapter>()
        val adapter = SelectionAdapter(this, ActionHandler(selectedPosition, 3, this, ref))
        ref.element = adapter
        binding.recyclerView.adapter = adapter
        adapter.submitList(listOfMusic)
        // The IntRef starts at 0, so if no row has been tapped, this listener reads position 0.
        binding.emptyText.setOnClickListener(TaggedClickListener(selectedPosition, 19, this))
    }
}
