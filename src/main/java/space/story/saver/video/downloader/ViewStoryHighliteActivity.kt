/*
 * Shows one saved story or highlight item passed in through the intent. It plays the item as a
 * video when its media URL contains mp4 and shows it as a photo otherwise. onCreate reads the
 * stored credit count, the serialized post and the optional Saved extra. It then wires the
 * download, share, link, options and reward buttons to listener classes that receive this activity
 * and the post's fields. A non-empty Saved extra puts the download button into share mode before
 * those listeners are attached, and back is blocked with a toast while the controls layout is
 * showing.
 */
package space.story.saver.video.downloader

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.MediaController
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.click.TaggedClickListener as ShareClickListener
import com.bumptech.glide.Glide
import databinding.ViewStoryHighliteBinding
import helper.ToolbarBinding
import app.data.insert.DownloadedData
import java.io.File

class ViewStoryHighliteActivity : AppCompatActivity() {
    lateinit var binding : ViewStoryHighliteBinding
    /**
     * Created at most once in onCreate and anchored to the video view; it stays null when the item
     * is a photo.
     */
    var mediaController: MediaController? = null
    lateinit var sharedPreferences: SharedPreferences
    var rewardEarned = false

    fun setupShareButton() {
        binding.downloadButton.setImageResource(R.drawable.ic_share)
        val color: Int = getResources().getColor(R.color.green)
        binding.downloadButton.setImageTintList(ColorStateList.valueOf(color))
        // Besides the icon and tint, the button is tagged "share", so its mode can be read from
        // the view itself.
        binding.downloadButton.setTag("share")
    }

    override fun onBackPressed() {
        // Any visibility other than GONE, including INVISIBLE, keeps the user on the screen with a
        // toast instead of leaving.
        if (binding.controlsLayout.getVisibility() != View.GONE) {
            Toast.makeText(
                this,
                this.getString(R.string.TapagainForpauseandreHighlights),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewStoryHighliteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.blue_500)
        sharedPreferences = getSharedPreferences("MySharedPref",
            Context.MODE_PRIVATE)

        binding.backButton.setOnClickListener{
            finish()
        }
        // Falls back to 12 credits when none have been stored yet.
        val credit = sharedPreferences.getInt("downloadCredits", 12)
        binding.creditsText.text = getString(R.string.one_credit, credit.toString())

        if((intent == null) && intent.extras == null) return

        val post =  intent.extras?.getSerializable("post") as DownloadedData
        val DownloadRequest = intent.extras?.getString("Saved")


        val userId: String = post.userId
        val postId: String = post.postId
        val name: String = post.name
        val username: String = post.username
        val profilePic: String = post.profilePic
        val mediaCaption: String = post.mediaCaption
        val postUrl: String = post.postUrl
        val mediaUrl: String = post.mediaUrl
        val mediaThumb: String = post.mediaThumb
        val mediaSaved: String = post.mediaSaved

        // A null or empty Saved value leaves the button in download mode; any other value switches
        // it to share mode and shows the downloading layout.
        if (DownloadRequest != null && DownloadRequest != "") {
            setupShareButton()
            binding.downloadingLayout.visibility = View.VISIBLE
        }

        //LOAD PROFILE PIC AND USERNAME
        Glide.with(this).asDrawable().load(profilePic).centerCrop().into(binding.profileImage)
        binding.usernameText.text = username
        // This is a plain substring test, so a URL such as .../a.mp4?x=1 counts as video, and
        // anything without mp4 is shown as a photo.
        if (mediaUrl!!.contains("mp4")) {
            //LOAD VIDEO
            binding.videoLayout.visibility = View.VISIBLE
            binding.photoView.visibility = View.GONE

            // LOAD THUMBNAIL IMAGE
            binding.thumbnailContainer.visibility = View.VISIBLE
            Glide.with(this).asDrawable().load(mediaThumb).into(binding.thumbnailImage)
            if (mediaController == null) {
                mediaController = MediaController(this@ViewStoryHighliteActivity)
                mediaController!!.setAnchorView(binding.videoView)
            }
            binding.videoView.setKeepScreenOn(true)
            binding.videoView.setMediaController(mediaController)
            binding.videoView.setVideoURI(Uri.parse(mediaUrl))
            binding.videoView.setOnPreparedListener(VideoPreparedListener(this))
            binding.videoView.setOnCompletionListener(PlaybackCompletionListener())
        } else {
            //LOAD PHOTO
            binding.videoLayout.visibility = View.GONE
            binding.photoView.visibility = View.VISIBLE
            binding.thumbnailContainer.visibility = View.GONE
            Glide.with(this).asDrawable().load(mediaUrl).into(binding.photoView)
        }

        binding.downloadButton.setOnClickListener(DownloadClickListener(this, userId,
            postId, name, username, profilePic, mediaCaption, postUrl, mediaUrl, mediaThumb,
            mediaSaved))

        // Builds the expected location on disk: for example, a mediaSaved of clip.mp4 gives
        // <public Downloads>/<app_name>/clip.mp4. The file's existence is not checked here.
        val resultPath: String =
            (File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath
            ).toString() + File.separator + getString(
                R.string.app_name
            ) + File.separator + mediaSaved)

        binding.moreButton.setOnClickListener(ShareClickListener(postUrl, 4, this))
        binding.linkButton.setOnClickListener(ShareClickListener2(resultPath,mediaSaved, this, 0))
        binding.optionsButton.setOnClickListener(ShareClickListener2(mediaSaved, resultPath, this, 1))
        binding.rewardButton.setOnClickListener(RewardClickListener(this, 1))

        // The companion field holds this helper, and with it this activity, where any code can
        // reach it statically; the next onCreate replaces it.
        contextHelper = ToolbarBinding(this, 18)

    }

    companion object {
        @JvmField var contextHelper: ToolbarBinding? = null

    }
}
