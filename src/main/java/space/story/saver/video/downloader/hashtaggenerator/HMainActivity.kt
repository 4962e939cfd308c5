/*
 * Shows the hashtag browsing screen: two horizontal rows of tag names, a three-column grid of
 * topics with icons, and a search field. The toolbar title comes from the launching intent's
 * "toolbarName" extra. Every list uses HashtagAdapter, with mode 1 for the name rows and 0 for the
 * icon grid. The search field's text and key events go to shared listeners with their own mode
 * numbers. The search icon and the toolbar back arrow go to HMainClickListener with modes 1 and 0.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.KeyEventDispatcher
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.fragment.FormatTextWatcher
import ui.ActivityBinding
import ui.ActivityTransitions

class HMainActivity : AppCompatActivity() {

    lateinit var binding: ActivityBinding
    /**
     * Starts null and is not set anywhere in this class.
     */
    var colorStateList: ColorStateList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set Default theme
        if (AppUtils.isDarkTheme(this)) setTheme(R.style.DarkTheme) else setTheme(R.style.AppTheme)

        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup Toolbar
        binding.toolbar.toolbar.title = intent.getStringExtra("toolbarName")
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener(HMainClickListener(this, DEFAULT_MODE))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup Data
        binding.themeRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Both horizontal rows are fed by the companion lists below, with adapter mode 1.
        binding.themeRecyclerView.adapter = HashtagAdapter(this, getThemeHashtags(),1)

        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.categoryRecyclerView.adapter = HashtagAdapter(this, getCategoryHashtags(),1)

        // The grid holds 20 topics in 3 columns, so it has seven rows and the last row has two
        // items. Each TagItem stores a drawable resource id in count, not a number of tags.
        binding.gridRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.gridRecyclerView.adapter = HashtagAdapter(
            this, arrayListOf(
                TagItem().apply {
                    text = "Food"
                    count = R.drawable.ic_food
                },
                TagItem().apply {
                    text = "Couple"
                    count = R.drawable.ic_couple
                },
                TagItem().apply {
                    text = "Nature"
                    count = R.drawable.ic_nature
                },
                TagItem().apply {
                    text = "Wedding"
                    count = R.drawable.ic_wedding
                },
                TagItem().apply {
                    text = "Roads"
                    count = R.drawable.ic_roads
                },
                TagItem().apply {
                    text = "Beach"
                    count = R.drawable.ic_beach
                },
                TagItem().apply {
                    text = "Mountain"
                    count = R.drawable.ic_mountains
                },
                TagItem().apply {
                    text = "Photography"
                    count = R.drawable.ic_photography
                },
                TagItem().apply {
                    text = "Fitness"
                    count = R.drawable.ic_fitness
                },
                TagItem().apply {
                    text = "Inspirational"
                    count = R.drawable.ic_inspirational
                },
                TagItem().apply {
                    text = "Attitude"
                    count = R.drawable.ic_attitude
                },
                TagItem().apply {
                    text = "Night"
                    count = R.drawable.ic_night
                },
                TagItem().apply {
                    text = "Beard"
                    count = R.drawable.ic_beard
                },
                TagItem().apply {
                    text = "Bike"
                    count = R.drawable.ic_bike
                },
                TagItem().apply {
                    text = "Cool"
                    count = R.drawable.ic_cool
                },
                TagItem().apply {
                    text = "Family"
                    count = R.drawable.ic_family
                },
                TagItem().apply {
                    text = "Friends"
                    count = R.drawable.ic_friends
                },
                TagItem().apply {
                    text = "Love"
                    count = R.drawable.ic_love
                },
                TagItem().apply {
                    text = "Hair"
                    count = R.drawable.ic_hair
                },
                TagItem().apply {
                    text = "Tattoos"
                    count = R.drawable.ic_tattoos
                }
            ), 0
        )

        // The same search field gets both a text watcher and a key listener. Their mode numbers (1
        // and 3) select behaviour inside those shared classes.
        binding.searchEditText.addTextChangedListener(FormatTextWatcher(this, 1))
        binding.searchEditText.setOnKeyListener(KeyEventDispatcher(this, 3))

        // Only the light theme swaps in ic_search_theme. The dark theme keeps the icon set by the
        // layout.
        if (!AppUtils.isDarkTheme(this)) binding.searchIcon.setImageDrawable(getDrawable(R.drawable.ic_search_theme))
        // Mode 1 here, against DEFAULT_MODE for the toolbar's navigation arrow.
        binding.searchIcon.setOnClickListener(HMainClickListener(this, 1))


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed(), so it acts while the activity is already finishing.
        ActivityTransitions.afterBackPressed(this)
    }

    companion object{
        const val DEFAULT_MODE = 0
        /**
         * Each call builds a new five-item list, so a caller changing its copy does not affect
         * later calls.
         */
        fun getThemeHashtags(): ArrayList<String> = ArrayList<String>().apply {
            add("Mountain")
            add("Summer")
            add("Fitness")
            add("Love")
            add("Couple")
        }

        /**
         * Also builds a new five-item list per call. It shares several names with the grid topics
         * above.
         */
        fun getCategoryHashtags(): ArrayList<String> = ArrayList<String>().apply {
            add("Food")
            add("Photography")
            add("Nature")
            add("Family")
            add("Hair")
        }
    }

}
