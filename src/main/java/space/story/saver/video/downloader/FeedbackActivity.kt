/*
 * Collects user feedback through seven tappable options, a free-text box and a send button. Each
 * option is backed by a boolean field on this activity. onCreate gives every view a
 * FeedbackClickListener with its own code: 0 for back, 1 to 7 for the options and 8 for send. The
 * listener flips the matching field and calls highlightOption, and on send it reads all fields and
 * the text to build a mail.
 */
package space.story.saver.video.downloader

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textview.MaterialTextView

import viewbinding.LoginBinding

class FeedbackActivity : AppCompatActivity() {
    lateinit var binding: LoginBinding

    /**
     * Selection state of each option, all starting false; FeedbackClickListener toggles them and
     * reads them when sending.
     */
    var isVerySlow = false
    var isNoResource = false
    var isNoCopyLink = false
    var isDownloadFailed = false
    var isTooAds = false
    var isNotBrowseVideo = false
    var isAppCrash = false
    /**
     * Opened in onCreate; FeedbackClickListener writes appRated here after a mail launch that does
     * not throw.
     */
    lateinit var sharedPreferences: SharedPreferences

    private var defaultTextColors: ColorStateList? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(FeedbackClickListener(this,ZERO))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Captures the unselected text colours before anything is highlighted, so deselecting can
        // restore them; they are taken from one option and applied to all seven.
        defaultTextColors = binding.txtDownloadFailed.textColors
        binding.txtVerySlow.setOnClickListener(FeedbackClickListener(this,1))
        binding.txtNoResource.setOnClickListener(FeedbackClickListener(this,2))
        binding.txtNoCopyLink.setOnClickListener(FeedbackClickListener(this,3))
        binding.txtDownloadFailed.setOnClickListener(FeedbackClickListener(this,4))
        binding.txtTooAds.setOnClickListener(FeedbackClickListener(this,5))
        binding.txtNotBrowseVideo.setOnClickListener(FeedbackClickListener(this,6))
        binding.txtAppCrash.setOnClickListener(FeedbackClickListener(this,7))

        binding.button.setOnClickListener(FeedbackClickListener(this,8))

    }

    companion object {
        private const val ZERO = 0;
    }

    /**
     * Swaps the background drawable and text colour: true gives the selected card and a fixed
     * highlight colour, and false gives the plain card and the colours saved in onCreate.
     */
    fun highlightOption(view: MaterialTextView, bool: Boolean) {
        if(bool) {
            view.background = getDrawable(R.drawable.selected_option_card)
            view.setTextColor(Color.parseColor("#fc5439"))
        }
        else {
            view.background = getDrawable(R.drawable.option_card)
            view.setTextColor(defaultTextColors)
        }
    }
}
