/*
 * Runs the gallery screen. It sets up the toolbar with back navigation and reads optional
 * selection settings from the launching intent. Each time the GalleryViewModel publishes buckets,
 * it puts a bucket-mode GalleryAdapter into the two-column bucket grid. The adapter reads the view
 * model through this activity, and finishWithSelection returns selectedImages to the caller.
 */
package space.story.saver.video.downloader.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import space.story.saver.video.downloader.R
import viewbinding.GalleryMainBinding

class GalleryMainActivity  : AppCompatActivity() {
    companion object {
        const val defaultMaxImages = 0
        /**
         * Puts selectedImages under the SelectedImageList key with RESULT_OK, then finishes. The
         * result is set before finish so the caller receives it.
         */
        fun finishWithSelection(activity: GalleryMainActivity) {
            val intent = Intent().apply {
                putExtra("SelectedImageList", activity.selectedImages)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
    val galleryViewModel by viewModels<GalleryViewModel>()
    lateinit var binding: GalleryMainBinding
    var actionMode: ActionMode? = null
    var selectMode = 1
    var maxImages = defaultMaxImages
    val selectedImages: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarBinding.toolbar.title = getString(R.string.gallery)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // selectMaxImages is read only when selectImages is present. Otherwise selectMode stays 1
        // and maxImages stays defaultMaxImages.
        if (intent.hasExtra("selectImages")){
            selectMode = intent.getIntExtra("selectImages", 1)
            maxImages = intent.getIntExtra("selectMaxImages", defaultMaxImages)
        }

        binding.bucketList.layoutManager = GridLayoutManager(this, 2)
        binding.imageList.layoutManager = GridLayoutManager(this, 3)
        // With this activity as lifecycle owner, a new adapter is built on each publish. After a
        // configuration change the cached list is delivered again, because the view model outlives
        // the activity.
        galleryViewModel.bucketLiveData.observe(this, Observer {
            binding.bucketList.adapter = GalleryAdapter(this, it, 0)
        })
    }

}
