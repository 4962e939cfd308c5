/*
 * Acts as a two-argument function whose behavior is fixed by mode: mode 0 drives a download
 * progress bar and, on completion, saves the post and plays an animation, while every other mode
 * binds one row of a selection list. The binding, context and extra slots carry different types
 * per mode, and invoke casts them. A caller must pass exactly the types its mode expects, or a
 * ClassCastException is thrown. In list modes, a shared Ref.IntRef holds the selected position
 * that each row compares itself against.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import app.ads.StoryApp
import app.ui.binding.ActivityCmResultBinding
import app.ui.binding.PlayerControlsBinding
import kotlin.jvm.internal.Ref
import model.CategoryItem
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.intros.activity.SelectCategoryActivity
import space.story.saver.video.downloader.intros.activity.SelectCountyActivity
import space.story.saver.video.downloader.intros.activity.SelectMusicActivity
import space.story.saver.video.downloader.intros.activity.SelectWatchCategoryActivity
import space.story.saver.video.downloader.intros.activity.SelectionAdapter
import space.story.saver.video.downloader.intros.activity.SelectionClickListener

// Mode 0 reports download progress; the other modes bind a selectable list item on the intro screens.
class ActionHandler(val binding : Any?, val mode : Int, val context:Any?, val extra:Any?) : (Any?, Any?) -> Any? {

    // The names the download listeners (ListenerAdapter 16, DownloadTask 4) call mode 0 by.
    fun updateProgress(progress: Int, done: Boolean) = invoke(progress, done)
    fun postResult(progress: Int, done: Boolean) = invoke(progress, done)

    /**
     * Always returns Unit, so callers only get the view changes. In mode 0, p0 is the progress and
     * p1 the dialog flag; in the other modes, p0 is the list item and p1 its ViewHolder.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when(mode){
            0-> {
                val binding=binding as PlayerControlsBinding
                val videoItem=context as MediaItemInfo
                val activity=extra as Activity
                val progress=p0 as Int
                val showDialog=p1 as Boolean
                val progressBar=binding.progressView as ProgressBar
                val title=binding.titleText
                progressBar.progress = progress
                title.text = "$progress%"
                // 101 is the completion signal, one past a full bar. For example, 45 sets the bar
                // to 45 and shows "45%", while 101 shows "101%" and then enters this branch.
                // Values up to 100 only update the bar and the text.
                if (progress == 101){
                if (!showDialog){

                    // Without the dialog flag, the bar and the percentage stay on screen after
                    // completion.
                    progressBar.visibility =  View.VISIBLE
                    title.visibility =  View.VISIBLE
                }else{

                    progressBar.visibility =  View.GONE
                    title.visibility =  View.GONE
                    // The save runs only while the activity is not destroyed, and username fills
                    // two argument slots of savePost.
                    if(!activity.isDestroyed) {
                        MediaHelper.savePost(
                            activity,
                            videoItem.userId, videoItem.itemId, videoItem.username, videoItem.username,
                            videoItem.profilePicUrl, videoItem.caption, videoItem.sourceUrl,
                            videoItem.mediaUrl, videoItem.thumbnailUrl, videoItem.fileName
                        )

                    }

                    // Clears the application-wide saveFlag once a download completes with the
                    // dialog flag set.
                    if (MyApplication.getInstance().saveFlag){
                        MyApplication.getInstance().saveFlag = false
                    }
                    // findViewById returns null when the current layout has no lottie_anime view,
                    // and the !! then throws; the catch keeps that from ending the handler.
                    try {

                        val lottie = activity.findViewById<LottieAnimationView>(R.id.lottie_anime)!!
                        lottie.visibility =  View.VISIBLE
                        lottie.playAnimation()
                    } catch (ignored: Exception) {
                    }
                }

            }

            }
            // Binds a category row on SelectCategoryActivity. Mode 2, mode 3 and any other value
            // repeat this pattern for the country, music and watch-category screens, differing
            // only in the activity type and the code handed to SelectionClickListener.
            1-> {
                val selectedIndexRef=binding as Ref.IntRef
                val activity=context as SelectCategoryActivity
                var selectedItem=extra as Ref.ObjectRef<SelectionAdapter>
                val item=p0 as CategoryItem
                val holder=p1 as RecyclerView.ViewHolder

                val bindH = ActivityCmResultBinding.bind(holder.itemView)
                val selectedImageView = bindH.selectedImage
                val textView = bindH.titleText

                // A row is drawn as selected only when its adapter position equals the shared
                // index. For example, index 2 gives the third row a visible selectedImage and bold
                // type, and every other row a hidden image with regular type. Holders are reused,
                // so both branches must set both properties.
                if (selectedIndexRef.element == holder.getAbsoluteAdapterPosition()) {
                    selectedImageView.visibility =  View.VISIBLE
                    textView.typeface= StoryApp.boldTypeface
                } else {
                    selectedImageView.visibility =  View.GONE
                    textView.typeface= StoryApp.regularTypeface
                }

                bindH.titleText.text = item.name
                // Glide.with(activity) ties the image request to the activity's lifecycle, and
                // centerInside scales a larger image down to fit without cropping.
                bindH.imageView.run { Glide.with(activity).load(item.image).centerInside().into(bindH.imageView) }
                // The listener receives the same IntRef, the holder and the adapter reference,
                // plus 0 as its screen code; the other modes pass 1, 2 and 3.
                bindH.cardView.setOnClickListener(SelectionClickListener(selectedIndexRef, holder, selectedItem,0))
            }
            2-> {
                val selectedIndexRef=binding as Ref.IntRef
                val activity=context as SelectCountyActivity
                val extra=extra as Ref.ObjectRef<SelectionAdapter>
                val item=p0 as CategoryItem
                val holder=p1 as RecyclerView.ViewHolder

                val bindH = ActivityCmResultBinding.bind(holder.itemView)
                val selectedImageView = bindH.selectedImage

                val textView = bindH.titleText

                if (selectedIndexRef.element == holder.absoluteAdapterPosition) {
                    selectedImageView.visibility = View.VISIBLE
                    textView.typeface= StoryApp.boldTypeface
                } else {
                    selectedImageView.visibility = View.GONE
                    textView.typeface= StoryApp.regularTypeface
                }

                bindH.titleText.text = item.name
                bindH.imageView.run { Glide.with(activity).load(item.image).centerInside().into(bindH.imageView) }
                bindH.cardView.setOnClickListener(SelectionClickListener(selectedIndexRef, holder, extra,1))
            }
            3-> {
                val selectedIndexRef=binding as Ref.IntRef
                val activity=context as SelectMusicActivity
                val extra=extra as Ref.ObjectRef<SelectionAdapter>
                val item=p0 as CategoryItem
                val holder=p1 as RecyclerView.ViewHolder

                val bindH = ActivityCmResultBinding.bind(holder.itemView)
                val selectedImageView = bindH.selectedImage

                val textView = bindH.titleText

                if (selectedIndexRef.element == holder.absoluteAdapterPosition) {
                    selectedImageView.visibility = View.VISIBLE
                    textView.typeface= StoryApp.boldTypeface
                } else {
                    selectedImageView.visibility = View.GONE
                    textView.typeface= StoryApp.regularTypeface
                }

                bindH.titleText.text = item.name
                bindH.imageView.run { Glide.with(activity).load(item.image).centerInside().into(bindH.imageView) }
                bindH.cardView.setOnClickListener(SelectionClickListener(selectedIndexRef, holder, extra,2))
            }
            else-> {
                // Any mode other than 0 to 3 lands here and expects a SelectWatchCategoryActivity
                // as its context.
                val selectedIndexRef=binding as Ref.IntRef
                val activity=context as SelectWatchCategoryActivity
                val extra=extra as Ref.ObjectRef<SelectionAdapter>
                val item=p0 as CategoryItem
                val holder=p1 as RecyclerView.ViewHolder

                val bindH = ActivityCmResultBinding.bind(holder.itemView)
                val selectedImageView = bindH.selectedImage
                val textView = bindH.titleText

                if (selectedIndexRef.element == holder.absoluteAdapterPosition) {
                    selectedImageView.visibility = View.VISIBLE
                    textView.typeface= StoryApp.boldTypeface
                } else {
                    selectedImageView.visibility = View.GONE
                    textView.typeface= StoryApp.regularTypeface
                }

                bindH.titleText.text = item.name
                bindH.imageView.run { Glide.with(activity).load(item.image).centerInside().into(bindH.imageView) }
                bindH.cardView.setOnClickListener(SelectionClickListener(selectedIndexRef, holder, extra,3))
            }

        }
        return Unit
    }

}
