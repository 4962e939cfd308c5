/*
 * Screen that shows saved status files in a two-column grid and lets the user pick some for
 * deletion. The files LiveData of StatusFilesViewModel feeds it, and each change goes to a
 * FunctionObserver wrapping a ResultCallback bound to this activity. The delete menu item calls
 * enterSelectionMode, which clears selectedItems, starts a support action mode with
 * actionModeCallback and then asks the adapter to update its title. adapter is never assigned
 * inside this class, so selection mode does nothing until it is set elsewhere.
 */
package space.story.saver.video.downloader.waSaver

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.GridLayoutManager
import viewbinding.SavedWaBinding
import callbacks.ResultCallback
import com.google.android.material.datepicker.t_2
import com.google.android.material.internal.s_2
import java.util.ArrayList
import app.listeners.ListenerAdapter
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.FunctionObserver
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R

class SavedWAActivity : AppCompatActivity() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Assigned in onCreate before any view is touched.
     */
    lateinit var binding: SavedWaBinding
    val viewModel: StatusFilesViewModel by viewModels()
    var adapter: MediaListAdapter? = null
    var actionMode: ActionMode? = null
    /**
     * Items chosen while the action mode is active. The list is cleared each time selection mode
     * starts.
     */
    val selectedItems = ArrayList<WAMediaItem>()
    val actionModeCallback = s_2(this, 22)

    val resultLauncher1 =
        registerForActivityResult(g0_2(5), ListenerAdapter(this, 19))

    fun enterSelectionMode() {
        // Returns early when no adapter exists yet or an action mode is already showing. A second
        // tap on delete therefore neither opens a second mode nor wipes the current selection.
        if (adapter == null || actionMode != null) return

        selectedItems.clear()
        actionMode = startSupportActionMode(actionModeCallback)
        adapter?.updateTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before the layout is inflated, so the views pick up the dark or
        // light styles.
        if (AppUtils.isDarkTheme(this)) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppThemeLight)
        }

        binding = SavedWaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarBinding.toolbar.title = getString(R.string.saved)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(t_2(this@SavedWAActivity, 20))

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        binding.recyclerView.layoutManager = GridLayoutManager(this@SavedWAActivity, 2)

        viewModel.files.observe(
            this@SavedWAActivity,
            FunctionObserver(ResultCallback(this@SavedWAActivity, 15), 12)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wa_menu, menu)

        // Of the wa_menu items, this screen shows delete and hides save.
        menu.findItem(R.id.action_delete).isVisible = true

        menu.findItem(R.id.action_save).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            enterSelectionMode()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
