package space.story.saver.video.downloader.gallery

import app.click.TaggedClickListener

object GalleryGridActivityFragment {
    // Shows the images of one folder in the picker's image grid and starts the selection (TaggedClickListener kind 14).
    @JvmStatic
    fun openBucket(activity: GalleryMainActivity, bucketName: String) {
        TaggedClickListener(activity, 14, GalleryImage().apply { this.bucketName = bucketName }).onClick(activity.binding.root)
    }
}
