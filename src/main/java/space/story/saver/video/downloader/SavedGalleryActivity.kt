/*
 * Lists saved media in a three-column grid and lets the user pick items through a contextual
 * action mode. onCreate checks four views in turn, then builds the binding and the toolbar,
 * attaches a ResultListAdapter and starts observing the view model's saved files. A missing view
 * ends in a NullPointerException that names it. The options menu item calls startSelection, which
 * reads adapter and actionMode before it clears selectedItems and opens the action mode with the
 * stored callback.
 */
package space.story.saver.video.downloader

import E7.c_2
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.B_2
import com.google.android.material.textview.MaterialTextView
import app.callbacks.LanguageBinding
import app.listeners.ListenerAdapter
import space.story.saver.video.downloader.viewModel.SavedWAViewModel
import space.story.saver.video.downloader.waSaver.WAMediaItem

class SavedGalleryActivity : AppCompatActivity() {

    lateinit var adapter: ResultListAdapter
    val viewModel: SavedWAViewModel by viewModels()
    lateinit var binding: LanguageBinding
    val selectedItems = ArrayList<WAMediaItem>()
    /**
     * Non-null while an action mode is open; startSelection reads it to avoid opening a second
     * one.
     */
    var actionMode: androidx.appcompat.view.ActionMode? = null

    private val actionModeCallback = B_2(this, 17)

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed. The Activity Result API requires this before the activity reaches STARTED.
     */
    val resultLauncher1 = registerForActivityResult(
        g0_2(5), ListenerAdapter(this, 8)
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = getLayoutInflater().inflate(R.layout.activity_saved_gallery, null, false)
        // The lookups run in the order app bar, empty view, recycler view, toolbar. The app bar is
        // only checked for presence and is not passed into the binding.
        var id = R.id.appBarLayout
        if ((android.support.v4.media.session.b_2.j(view, id) as AppBarLayout?) != null) {
            id = R.id.emptyView
            val emptyView = android.support.v4.media.session.b_2.j(view, id) as MaterialTextView?
            if (emptyView != null) {
                id = R.id.recyclerView
                val recyclerView = android.support.v4.media.session.b_2.j(view, id) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.toolbar
                    val toolbar = android.support.v4.media.session.b_2.j(view, id) as MaterialToolbar?
                    if (toolbar != null) {
                        val root = view as LinearLayout
                        binding = LanguageBinding(root, emptyView, recyclerView, toolbar, 15)
                        setContentView(root)
                        (binding.d as MaterialToolbar).setTitle(getString(R.string.saved_media))
                        setSupportActionBar(binding.d as MaterialToolbar)
                        (binding.d as MaterialToolbar).setNavigationOnClickListener(
                            com.google.android.material.datepicker.t_2(this, 10)
                        )
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        (binding.c as RecyclerView).setLayoutManager(GridLayoutManager(this, 3))
                        (binding.c as RecyclerView).setHasFixedSize(true)
                        (binding.c as RecyclerView).setNestedScrollingEnabled(false)
                        adapter = ResultListAdapter(this)
                        (binding.c as RecyclerView).adapter = adapter
                        // The activity is the lifecycle owner here, so updates arrive only while
                        // it is at least started and stop when it is destroyed.
                        viewModel.savedFiles.observe(this, FunctionObserver(c_2(this, 6), 3))
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_selog, menu)
        // Makes the selection item visible whatever the menu file sets; returning true lets the
        // menu be shown.
        menu.findItem(R.id.action_selog).isVisible = true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_selog) {
            startSelection()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun startSelection() {
        // Returns early if onCreate has not yet set up the adapter, or if an action mode is
        // already open. Without this, a second tap would empty the current selection.
        if (!::adapter.isInitialized || actionMode != null) return
        selectedItems.clear()
        actionMode = startSupportActionMode(actionModeCallback)
        // Runs after the selection list is cleared, so the adapter reports a count for an empty
        // selection.
        adapter.updateSelectionCount()
    }




}
