/*
 * Loads image rows from MediaStore once, on an IO coroutine, when the view model is created. It
 * then publishes one cover GalleryImage per bucket to bucketLiveData on the main thread. While
 * reading, it fills three shared lists: images holds every row, bucketNames holds one name per row
 * with duplicates kept for per-bucket counts, and distinctBuckets holds each name once. If storage
 * is not mounted or the query returns null, an empty bucket list is still published.
 */
package space.story.saver.video.downloader.gallery

import android.app.Application
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    val images: ArrayList<GalleryImage> = ArrayList()
    val bucketNames: ArrayList<String> = ArrayList()
    val distinctBuckets: ArrayList<String> = ArrayList()
    val bucketLiveData = MutableLiveData<ArrayList<GalleryImage>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {

            distinctBuckets.clear()
            bucketNames.clear()
            images.clear()

            val buckets = ArrayList<GalleryImage>()

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val selection = arrayOf("_data", "_id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                // Rows come back sorted by BUCKET_DISPLAY_NAME, so rows of the same bucket arrive
                // together, and the first row seen for a bucket becomes its cover.
                val query = getApplication<Application>().contentResolver.query(uri, selection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                if (query != null) {
                    try {
                    while (query.moveToNext()) {
                        // A null bucket name falls back to Storage, so all such rows are grouped
                        // into one bucket.
                        val bucketName = query.getString(query.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) ?: "Storage"
                        // Rows without a "_data" path are skipped.
                        val path = query.getString(query.getColumnIndex("_data")) ?: continue
                        bucketNames.add(bucketName)

                        // distinctBuckets.contains is a linear scan, so this check grows with the
                        // number of buckets. The first row for a name creates the bucket entry,
                        // using that row's path as the cover.
                        if (!distinctBuckets.contains(bucketName)) {
                            val bucket = GalleryImage().apply {
                                this.bucketName = bucketName
                                this.imgPath = path
                            }

                            buckets.add(bucket)
                            distinctBuckets.add(bucketName)
                        }

                        val model = GalleryImage().apply {
                            this.bucketName = bucketName
                            this.imgPath = path
                        }
                        images.add(model)
                    }
                    } finally {
                        // Closes the cursor even when reading a row throws.
                        query.close()
                    }
                }
            }

            // LiveData.value may only be set on the main thread, so the work switches from IO
            // before publishing.
            withContext(Dispatchers.Main) {
                bucketLiveData.value = buckets
            }
        }
    }

}
