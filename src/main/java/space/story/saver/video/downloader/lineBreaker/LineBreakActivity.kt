package space.story.saver.video.downloader.lineBreaker

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.fragment.FormatTextWatcher

/**
 * Line breaker: the caption typed or pasted here has each line break replaced (FormatTextWatcher's
 * last mode reads [replacements]) so that the breaks survive where the caption is pasted, and the
 * button copies it.
 */
class LineBreakActivity : AppCompatActivity() {

    lateinit var binding: LineBreakBinding

    /** Single characters mapped to what replaces them: a line break becomes a Unicode line separator. */
    val replacements: HashMap<String, String> = hashMapOf("\n" to "\u2028")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isDarkTheme(this)) setTheme(R.style.DarkTheme) else setTheme(R.style.AppTheme)
        binding = LineBreakBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbar.title = getString(R.string.f_line_breaker_title)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.textInput.addTextChangedListener(FormatTextWatcher(this, 3))
        binding.copyButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Caption", binding.textInput.text.toString()))
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }
}
