/*
 * Lets the user edit generated hashtags and captions in a text field before acting on them. The
 * launching intent supplies a type, the hashtags and a caption, and the type decides whether the
 * field shows the hashtags alone, caption plus hashtags, or the caption alone. For hashtag types,
 * the hashtag string is cleaned and split into single tags that fill a list. The toolbar and the
 * button both hand clicks to EditHashtagClickListener, with different mode numbers.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R
import app.dispatch.tasks.EditHashtagBinding

class EditHashtagActivity : AppCompatActivity() {

    lateinit var binding: EditHashtagBinding
    /**
     * Filled from the intent extras in onCreate. It is compared against string resources to choose
     * the layout.
     */
    var type = ""
    var hashtag = ""
    var caption = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set Default theme
        if (AppUtils.isDarkTheme(this)) setTheme(R.style.DarkTheme) else setTheme(R.style.AppTheme)

        binding = EditHashtagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup Toolbar
        binding.toolbar.toolbar.title = getString(R.string.my_hashtags)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener(EditHashtagClickListener(this, DEFAULT_TYPE))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Get Data
        val bundle = intent?.extras
        if (bundle != null) {
            // All three extras must be present: any missing key throws NullPointerException here.
            type = bundle.getString("type")!!
            hashtag = bundle.getString("Hashtag")!!
            caption = bundle.getString("caption")!!

        } else {
            finish()
            return
        }

        if (type != getString(R.string.caption)) {
            // For the newS type only the hashtags are shown. Any other non-caption type puts the
            // caption, a blank line, then the hashtags.
            if (type == getString(R.string.newS)) binding.editText.setText(hashtag) else {
                binding.editText.setText(caption + "\n\n" + hashtag)
            }

            val tags = ArrayList<Any>()

            // Removing Extra Spaces
            var text: String = hashtag
            // The loop repeats because each pass can leave a new "# ". For example, "#  a" becomes
            // "# a" and then "#a".
            for(i in text.indices){
                if(text.contains("# ")) text = text.replace("# ","#")
            }
            text = text.replace("  "," ")
            if(text.startsWith(" ")) text = text.substring(1, text.length)
            if(text.endsWith(" ")) text = text.substring(0, text.lastIndexOf(" "))

            // Finding out all hashtag from Hashtags
            for(i in text.indices){
                // Each pass cuts the first tag, up to the first space, and moves text to the next
                // " #" or " +". For example, "#a #b +c" yields "#a", "#b", then "+c" as the last
                // tag with no space. The loop runs at most as many times as the cleaned text has
                // characters.
                if(text == "" || !text.contains("#") && !text.contains("+")) break
                if(text.contains(" ")){
                    tags.add(text.substring(text.indexOf("#"), text.indexOf(" ")))
                    text = if(text.contains(" #")) text.substring(text.indexOf(" #")+1, text.length)
                    else if(text.contains(" +")) text.substring(text.indexOf(" +")+1, text.length)
                    else ""
                }
                else{
                    if(text.contains("#")) tags.add(text.substring(text.indexOf("#"), text.length)) else tags.add(text.substring(text.indexOf("+"), text.length))
                    break
                }
            }

            binding.recyclerView.adapter = MediaListAdapter(this, tags, 5)
        }
        else{
            // Caption-only mode hides the tag list and the hashtag area.
            binding.editText.setText(caption)
            binding.recyclerView.visibility = View.GONE
            binding.hashtagLayout.visibility = View.GONE
        }

        binding.button.setOnClickListener(EditHashtagClickListener(this, 1))

    }

    companion object{
        /**
         * Mode passed to the toolbar navigation listener. The edit button uses 1 instead.
         */
        const val DEFAULT_TYPE = 0
    }

}
