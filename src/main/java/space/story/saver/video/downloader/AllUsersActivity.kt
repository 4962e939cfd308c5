/*
 * Shows the list of users with stories under a toolbar titled with the all-stories string.
 * onCreate applies the dark or light theme, checks that each required view is present, binds the
 * layout, and observes the view model's dataModelList through a ResultCallback. The native ad
 * frame starts hidden. Any missing view ends onCreate with a NullPointerException naming that
 * view.
 */
package space.story.saver.video.downloader

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import bindings.AllUsersBinding
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.FunctionObserver
import callbacks.ResultCallback
import space.story.saver.video.downloader.viewModel.DataModelViewModel

class AllUsersActivity : androidx.appcompat.app.AppCompatActivity() {
    lateinit var binding: AllUsersBinding

    /**
     * The view model is built from its store, default factory and creation extras only when value
     * is first read in onCreate.
     */
    val viewModelLazy = ViewModelLazy(
        DataModelViewModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this),
        ViewModelCreationExtrasProvider(this)
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The theme is chosen and set before the layout is inflated, so the inflated views take
        // the chosen theme's attributes.
        val themeRes = if (AppUtils.isDarkTheme(this)) {
            R.style.MainActivityThemeDark
        } else {
            R.style.MainActivityTheme
        }
        setTheme(themeRes)

        val view = layoutInflater.inflate(R.layout.activity_all_users, null, false)
        // id follows the view being checked, so the exception at the end names the first view that
        // was not found.
        var id = R.id.ad_frame
        // ad_frame, ad_label and appBarLayout are only checked for presence and are not passed to
        // the binding.
        if ((android.support.v4.media.session.b_2.j(view, R.id.ad_frame) as FrameLayout?) != null) {
            id = R.id.ad_label
            if ((android.support.v4.media.session.b_2.j(view, R.id.ad_label) as MaterialTextView?) != null) {
                id = R.id.appBarLayout
                if ((android.support.v4.media.session.b_2.j(view, R.id.appBarLayout) as AppBarLayout?) != null) {
                    id = R.id.users_recycler
                    val recycler = android.support.v4.media.session.b_2.j(view, R.id.users_recycler) as RecyclerView?
                    if (recycler != null) {
                        id = R.id.users_progress
                        val progressBar = android.support.v4.media.session.b_2.j(view, R.id.users_progress) as ProgressBar?
                        if (progressBar != null) {
                            id = R.id.native_frame
                            val frame = android.support.v4.media.session.b_2.j(view, R.id.native_frame) as FrameLayout?
                            if (frame != null) {
                                id = R.id.toolbar
                                val toolbar = android.support.v4.media.session.b_2.j(view, R.id.toolbar) as MaterialToolbar?
                                if (toolbar != null) {
                                    val layout = view as LinearLayout
                                    // The binding receives recycler, progress bar, native_frame
                                    // and toolbar in that order. The toolbar is read back as
                                    // fifthView and native_frame as fourthView.
                                    binding = AllUsersBinding(layout, recycler, progressBar, frame, toolbar, 29)
                                    setContentView(layout)

                                    (binding.fifthView as MaterialToolbar).setTitle(getString(R.string.title_all_story))
                                    setSupportActionBar(binding.fifthView as MaterialToolbar)
                                    (binding.fifthView as MaterialToolbar).setNavigationOnClickListener(
                                        com.google.android.material.datepicker.t_2(this, 6)
                                    )

                                    // The up arrow appears only if an action bar was installed.
                                    // After that, dataModelList is observed, and native_frame is
                                    // set to GONE so it takes no layout space.
                                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                    (viewModelLazy.value as DataModelViewModel).dataModelList
                                        .observe(this, FunctionObserver(ResultCallback(this, 4), 1))

                                    (binding.fourthView as FrameLayout).visibility = View.GONE
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. Example: a missing users_progress leaves id at
        // R.id.users_progress.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
