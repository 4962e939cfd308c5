/*
 * Shows a hashtag result list for the category passed in by intent extras, with a themed toolbar
 * and the input prefilled. The list is fetched off the main thread in lifecycleScope, then stored
 * in tags and shown through showResults back on the main thread. A null fetch result shows the
 * empty text and hides the list instead. Listeners on the input, the clear button and the type
 * group are wired after the fetch is launched.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.KeyEventDispatcher
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ResultListAdapter
import space.story.saver.video.downloader.fragment.FormatTextWatcher
import viewbinding.ActivityBinding

class HResultActivity : AppCompatActivity() {

    lateinit var binding: ActivityBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before inflating so the inflated views take its styles.
        if (AppUtils.isDarkTheme(this)) {
            setTheme(R.style.ThemeStyle_Dark)
        } else {
            setTheme(R.style.ThemeStyle_LightORLightMais)
        }

        binding = ActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.toolbar.toolbar.title = intent.getStringExtra("toolbarName")
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener(
            ResultClickListener(this, 0)
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bundle = intent?.extras
        if (bundle != null) {
            // When extras are present, the catTitle key is required; the !! throws if it is
            // missing.
            val catTitle = bundle.getString("catTitle")!!
            binding.hashtagInput.setText(catTitle)
            // Places the cursor after the prefilled text.
            binding.hashtagInput.setSelection(binding.hashtagInput.text!!.length)

            lifecycleScope.launch(
                Dispatchers.IO
            ) {
                val listResult = getHashTagList(catTitle)

                withContext(Dispatchers.Main) {
                    if (listResult != null) {
                        tags = listResult
                        showResults("")
                    } else {
                        binding.emptyText.visibility = View.VISIBLE
                        binding.resultList.visibility = View.GONE
                    }
                }
            }
        } else {
            // finish() does not return from onCreate, so the listener setup below still runs.
            finish()
        }

        binding.hashtagInput.addTextChangedListener(FormatTextWatcher(this, 2))
        binding.hashtagInput.setOnKeyListener(KeyEventDispatcher(this, 4))

        if (!AppUtils.isDarkTheme(this)) binding.clearButton.setImageDrawable(
            getDrawable(
                R.drawable.ic_close_gray
            )
        )

        binding.clearButton.setOnClickListener(
            ResultClickListener(
                this,
                1
            )
        )

        binding.typeGroup.setOnCheckedChangeListener(CategoryCheckListener(this))
    }

    /**
     * Stays null until a fetch succeeds; while it is null, showResults sets the list adapter to
     * null.
     */
    var tags: ArrayList<HashtagPair>? = null

    /**
     * mode is handed unchanged to ResultListAdapter, and the list is made visible even before an
     * adapter exists.
     */
    fun showResults(mode: String) {
        binding.emptyText.visibility = View.GONE
        binding.resultList.visibility = View.VISIBLE

        binding.resultList.adapter = tags?.let {
            ResultListAdapter(
                this,
                it as ArrayList<Any>,
                mode
            )
        }
    }
}
