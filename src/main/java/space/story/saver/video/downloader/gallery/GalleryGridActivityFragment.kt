package space.story.saver.video.downloader.gallery

object GalleryGridActivityFragment {
    // Shows the images of one folder in the picker's image grid.
    @JvmStatic
    fun startMMResult(activity: GalleryMainActivity, bucketName: String) {
        val images = ArrayList(activity.galleryViewModel.images.filter { it.bucketName == bucketName })
        activity.binding.imageList.adapter = GalleryAdapter(activity, images, 1)
    }
}
