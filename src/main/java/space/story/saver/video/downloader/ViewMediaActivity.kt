/*
 * Shows one media item full screen, choosing a video player, an audio player with a thumbnail, or
 * a zoomable image by looking for "mp4" or "mp3" in the URL passed in the launch intent. onCreate
 * inflates the layout, checks that every required view exists, builds the binding, and then wires
 * the view for the chosen media type and the action buttons. Audio goes through a single
 * MediaPlayer that is prepared asynchronously. startMusic and pauseMusic keep playback, the seek
 * bar updater and the button label in step. onPause, onResume and onDestroy repeat the same URL
 * test so that they act on whichever player onCreate set up.
 */
package space.story.saver.video.downloader

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.tasks.TaskRunnable
import databinding.FragmentBinding
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton

class ViewMediaActivity : AppCompatActivity() {
    companion object {
        /**
         * Used only as the postDelayed delay in startMusic, so the first seek bar update is queued
         * with no wait.
         */
        const val INITIAL_POSITION = 0
    }

    /**
     * Assigned in onCreate only after all required views are found. If a view is missing, onCreate
     * throws before this is set, and any later read fails with Kotlin's uninitialized-property
     * error.
     */
    lateinit var binding: FragmentBinding
    /**
     * Created at most once, on the video route, and reused if that code runs again while this
     * field is non-null.
     */
    var mediaController: MediaController? = null
    /**
     * Filled from the MEDIA_URL extra. Until then, neither the mp4 nor the mp3 branch in onPause
     * or onResume matches, so those callbacks do nothing media-specific.
     */
    var mediaUrl: String = ""

    // Set when a playing video was paused by onPause, so onResume restarts it.
    var wasPlayingVideo = false

    // Set once the audio track has finished preparing.
    var audioPrepared = false

    /**
     * One player for the life of the activity. It is given a data source at most once, in
     * onCreate, and onDestroy always releases it, whatever state it is in.
     */
    @JvmField val audioPlayer: MediaPlayer = MediaPlayer()
    /**
     * The no-argument Handler attaches to the Looper of the thread that constructs the activity,
     * so posted updater runs happen on that thread.
     */
    val handler = Handler()
    /**
     * Posted by startMusic and removed by pauseMusic and onDestroy. These calls are the only
     * places the updater is scheduled or cancelled in this class.
     */
    val seekBarUpdater: TaskRunnable =
        TaskRunnable(this, 4)

    /**
     * Must run only after preparation has completed. Its one caller in this class is the prepared
     * listener, and that listener also sets audioPrepared first.
     */
    fun startMusic() {
        audioPlayer.start()
        handler.postDelayed(seekBarUpdater, INITIAL_POSITION.toLong())
        (binding.musicButton as MaterialButton).text = "Stop Music"
    }

    /**
     * Removing the pending updater means the seek bar stops moving at the same moment the audio
     * stops.
     */
    fun pauseMusic() {
        audioPlayer.pause()
        handler.removeCallbacks(seekBarUpdater)
        (binding.musicButton as MaterialButton).text = "Play Music"
    }

    /**
     * Used on the audio route when the data source cannot be set or preparation fails, so the user
     * is not left with a seek bar and button that can never work.
     */
    private fun hideAudioControls() {
        (binding.seekBar as AppCompatSeekBar).visibility = View.GONE
        (binding.musicButton as MaterialButton).visibility = View.GONE
    }

    /**
     * Binds views by hand, sets up the content view, status bar and back handling, then reads the
     * intent extras and branches on the URL. Each branch returns normally; the throw at the end is
     * reached only when a view lookup fails.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached. The root is passed to setContentView later,
        // once the lookups have succeeded.
        var view: View = getLayoutInflater().inflate(R.layout.activity_view_media, null, false)
        // Each required view is looked up in turn; a missing one falls through to the exception below.
        var i: Int = R.id.media_back
        // Before each lookup, i is set to the ID being searched. For example, if media_photo is
        // missing, the nesting stops there with i equal to R.id.media_photo, and the exception
        // names that resource.
        val view2: AppCompatImageView? = view.findViewById<AppCompatImageView>(R.id.media_back)
        if (view2 != null) {
            i = R.id.media_browse
            val view3: AppCompatImageView? = view.findViewById<AppCompatImageView>(R.id.media_browse)
            if (view3 != null) {
                i = R.id.media_music
                val button: MaterialButton? = view.findViewById<MaterialButton>(R.id.media_music)
                if (button != null) {
                    i = R.id.media_copy_caption
                    val view4: AppCompatImageView? = view.findViewById<AppCompatImageView>(R.id.media_copy_caption)
                    if (view4 != null) {
                        i = R.id.media_photo
                        val view5: PhotoView? = view.findViewById<PhotoView>(R.id.media_photo)
                        if (view5 != null) {
                            i = R.id.media_open
                            val view6: AppCompatImageView? = view.findViewById<AppCompatImageView>(R.id.media_open)
                            if (view6 != null) {
                                i = R.id.media_seekbar
                                val appCompatSeekBar: AppCompatSeekBar? =
                                    view.findViewById<AppCompatSeekBar>(R.id.media_seekbar)
                                if (appCompatSeekBar != null) {
                                    i = R.id.media_repost
                                    val view7: AppCompatImageView? =
                                        view.findViewById<AppCompatImageView>(R.id.media_repost)
                                    if (view7 != null) {
                                        i = R.id.media_video
                                        val videoView: VideoView? =
                                            view.findViewById<VideoView>(R.id.media_video)
                                        if (videoView != null) {
                                            // The root is cast to ConstraintLayout. A layout whose
                                            // root is a different type fails here with a cast
                                            // exception instead of reaching the binding.
                                            view = view as androidx.constraintlayout.widget.ConstraintLayout
                                            // The arguments are positional, so their order has to
                                            // match the constructor's parameter order. A mismatch
                                            // would give the binding's properties the wrong views.
                                            binding = FragmentBinding(
                                                view as ConstraintLayout,
                                                view2,
                                                view3,
                                                button,
                                                view4,
                                                view5,
                                                view6,
                                                appCompatSeekBar,
                                                view7,
                                                videoView
                                            )
                                            // Set only after every lookup has succeeded, so a
                                            // partly valid layout is never shown.
                                            setContentView(view as ConstraintLayout)
                                            getWindow().setStatusBarColor(
                                                (getColor(R.color.black))
                                            )
                                            (binding.backButton as AppCompatImageView).setOnClickListener(
                                                MediaActionClickListener(
                                                    this,
                                                    0
                                                )
                                            )
                                            // Registered with this activity as the lifecycle
                                            // owner, so the dispatcher removes the callback when
                                            // the activity is destroyed.
                                            onBackPressedDispatcher.addCallback(
                                                this,
                                                ViewMediaBackCallback(
                                                    this
                                                )
                                            )

                                            // By this point the binding is already assigned and
                                            // mediaUrl is still unset. The finish path therefore
                                            // leaves onPause and onResume with nothing to do, and
                                            // onDestroy only cancels the updater and releases the
                                            // unused player.
                                            if (getIntent().extras == null) {
                                                finish()
                                                return
                                            }

                                            // A missing MEDIA_URL extra makes the double-bang
                                            // throw a NullPointerException here.
                                            mediaUrl = getIntent().extras?.getString("MEDIA_URL")!!
                                            // Calling toString on a null String? in Kotlin gives
                                            // the text "null", so a missing extra is passed to the
                                            // listeners as that text, not as null.
                                            val copy_caption =
                                                getIntent().extras?.getString("COPY_CAPTION")
                                                    .toString()
                                            val browseFul =
                                                getIntent().extras?.getString("BROWSE_FUL")
                                                    .toString()
                                            val repostFull =
                                                getIntent().extras?.getString("REPOST_FULL")
                                                    .toString()
                                            // The match is case-sensitive and can occur anywhere
                                            // in the URL. "mp4" is tested first, so a URL such as
                                            // "clip.mp4?f=mp3" takes the video route. onPause and
                                            // onResume use the same order.
                                            if (mediaUrl.contains(
                                                    "mp4",
                                                    false
                                                )
                                            ) {
                                                (binding.videoView as VideoView).visibility = View.VISIBLE
                                                (binding.photoView as PhotoView).visibility = View.GONE

                                                // The null check keeps an existing controller and
                                                // its key listener from being replaced if this code
                                                // runs again.
                                                if (mediaController == null) {
                                                    mediaController = MediaController(this)

                                                    // The controller positions its playback bar relative
                                                    // to the video view.
                                                    mediaController!!.setAnchorView(binding.videoView as VideoView)

                                                    // addOnUnhandledKeyEventListener exists only on API
                                                    // 28 and later. Older devices get a key listener on
                                                    // the video view instead.
                                                    if (Build.VERSION.SDK_INT >= 28) {
                                                        mediaController?.addOnUnhandledKeyEventListener(
                                                            BackKeyListener(
                                                                this
                                                            )
                                                        )
                                                    } else {
                                                        (binding.videoView as VideoView).setOnKeyListener(
                                                            KeyEventDispatcher(
                                                                this,
                                                                1
                                                            )
                                                        )
                                                    }
                                                }

                                                (binding.videoView as VideoView).setMediaController(
                                                    mediaController
                                                )

                                                (binding.videoView as VideoView).setVideoURI(Uri.parse(mediaUrl))

                                                (binding.videoView as VideoView).start()
                                            } else if (mediaUrl.contains(
                                                    "mp3",
                                                    false
                                                )
                                            ) {
                                                (binding.copyCaptionButton as AppCompatImageView).visibility =
                                                    View.GONE
                                                (binding.browseButton as AppCompatImageView).visibility =
                                                    View.GONE
                                                (binding.openButton as AppCompatImageView).visibility =
                                                    View.GONE
                                                (binding.photoView as PhotoView).visibility =
                                                    View.VISIBLE

                                                (binding.videoView as VideoView).visibility =
                                                    View.GONE

                                                // Read with a non-null assertion on extras, which
                                                // was already checked above. The MEDIA_THUMB value
                                                // itself may be null, and it is passed to Glide
                                                // unchanged.
                                                val thumbs =
                                                    getIntent().extras!!.getString("MEDIA_THUMB")
                                                // The run block only groups the audio setup. It
                                                // returns nothing that is used.
                                                run {
                                                    Glide.with(this)
                                                        .load(thumbs)
                                                        .into(
                                                            (binding.photoView as PhotoView)
                                                        )

                                                    (binding.seekBar as AppCompatSeekBar).visibility =
                                                        View.VISIBLE
                                                    (binding.musicButton as MaterialButton).visibility =
                                                        View.VISIBLE

                                                    try {
                                                        // The stream type is set before setDataSource and
                                                        // prepareAsync. Preparation does not block this
                                                        // thread; the prepared listener finishes the setup.
                                                        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                                        // Throws if the source cannot be used. The catch
                                                        // below then hides the audio controls, and
                                                        // prepareAsync is skipped.
                                                        audioPlayer.setDataSource(mediaUrl)
                                                        (binding.musicButton as MaterialButton).isEnabled = false
                                                        // The button stays disabled until this runs, so
                                                        // startMusic cannot be reached through it before the
                                                        // player is prepared. The seek bar's max is set in
                                                        // milliseconds from the player's duration.
                                                        audioPlayer.setOnPreparedListener {
                                                            audioPrepared = true
                                                            (binding.musicButton as MaterialButton).isEnabled = true
                                                            (binding.seekBar as AppCompatSeekBar)
                                                                .max = audioPlayer.duration
                                                            // If the user left while preparation was running,
                                                            // playback is not started, and the enabled button is
                                                            // left for the user to press later.
                                                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                                                startMusic()
                                                            }
                                                            (binding.seekBar as AppCompatSeekBar)
                                                                .setOnSeekBarChangeListener(
                                                                    VideoSeekListener(
                                                                        this
                                                                    )
                                                                )
                                                        }
                                                        // Returning true before preparation marks the error
                                                        // as handled, so the completion listener is not
                                                        // called. After preparation it returns false, and
                                                        // MediaPlayer then calls the completion listener.
                                                        audioPlayer.setOnErrorListener { _, _, _ ->
                                                            if (!audioPrepared) hideAudioControls()
                                                            !audioPrepared
                                                        }
                                                        // Returns at once. Either the prepared listener or
                                                        // the error listener finishes the setup later.
                                                        audioPlayer.prepareAsync()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        // Hides the controls when setDataSource or a setup
                                                        // call throws synchronously. Asynchronous failures
                                                        // are handled by the error listener above.
                                                        hideAudioControls()
                                                    }

                                                    // Set outside the try block, so it is attached even
                                                    // when setup threw.
                                                    audioPlayer.setOnCompletionListener(
                                                        MediaCompletionListener(this)
                                                    )

                                                    (binding.musicButton as MaterialButton).setOnClickListener(
                                                        MediaActionClickListener(this, 1)
                                                    )
                                                }
                                            } else {
                                                (binding.photoView as PhotoView).visibility = View.VISIBLE
                                                (binding.videoView as VideoView).visibility = View.GONE

                                                // Any URL that matches neither substring is treated
                                                // as an image and loaded directly into the
                                                // PhotoView.
                                                Glide
                                                    .with(this)
                                                    .load(mediaUrl)
                                                    .into((binding.photoView as PhotoView))
                                            }

                                            (binding.copyCaptionButton as AppCompatImageView)
                                                .setOnClickListener(
                                                    PostActionClickListener(
                                                        copy_caption,
                                                        this, 0
                                                    )
                                                )
                                            (binding.browseButton as AppCompatImageView)
                                                .setOnClickListener(
                                                    PostActionClickListener(
                                                        browseFul,
                                                        this, 1
                                                    )
                                                )
                                            (binding.openButton as AppCompatImageView)
                                                .setOnClickListener(
                                                    FileOpenClickListener(
                                                        repostFull,
                                                        1,
                                                        this,
                                                        browseFul
                                                    )
                                                )
                                            (binding.repostButton as AppCompatImageView)
                                                .setOnClickListener(
                                                    PostActionClickListener(
                                                        repostFull,
                                                        this, 2
                                                    )
                                                )

                                            // Leaves onCreate before the throw below. That throw
                                            // is reached only when the nesting was cut short by a
                                            // missing view.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the last ID placed in i, which is the view whose
        // lookup returned null.
        throw NullPointerException(
            (
                    ("Missing required view with ID: "
                            ) + view.getResources().getResourceName(i)) as String?
        )
    }

    /**
     * Stops, then cancels, then releases, in that order, so no updater run can reach the player
     * after release.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // stop is called only once the player is prepared. Before that, the player may never have
        // been prepared or may have failed during preparation.
        if (audioPrepared) audioPlayer.stop()
        handler.removeCallbacks(seekBarUpdater)
        // Called even when nothing was ever loaded, because the player is created with the
        // activity.
        audioPlayer.release()
    }

    /**
     * Records whether a playing video was paused here, so that onResume can tell this apart from a
     * video the user had paused.
     */
    public override fun onPause() {
        if (mediaUrl.contains("mp4", false)) {
            if ((binding.videoView as VideoView).isPlaying) {
                wasPlayingVideo = true
                (binding.videoView as VideoView).pause()
            }
        } else if (mediaUrl.contains("mp3", false) && audioPrepared) {
            // Music is paused whenever the track is prepared. onResume does not restart it, so the button reads
            // "Play Music" after a return.
            pauseMusic()
        }
        // Called after the players are paused, once the media state for this pause has been saved.
        super.onPause()
    }

    /**
     * Only video is resumed. Audio paused in onPause stays paused until the button is pressed.
     */
    public override fun onResume() {
        super.onResume()
        if (mediaUrl.contains("mp4", false)) {
            if (wasPlayingVideo) {
                (binding.videoView as VideoView).start()
                // Cleared after the restart so that a later pause and resume, without playback in
                // between, does not restart the video.
                wasPlayingVideo = false
            }
        }
    }
}
