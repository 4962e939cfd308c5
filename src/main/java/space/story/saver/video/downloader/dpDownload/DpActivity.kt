/*
 * Builds the profile picture search screen. onCreate picks a dark or light theme, inflates the
 * layout and takes an optional "DownType" extra as the toolbar title. It asks for login when the
 * stored cookie lacks "ds_user_id", observes the view model's dpDataList and sets up the result
 * list. The toolbar's back arrow and the search button use DpClickListener with codes 0 and 1, and
 * a valid search comes back through checkLogin. That method repeats the cookie test before it
 * starts searchUsers on the IO dispatcher. The options menu adds a delete-all entry that must be
 * confirmed in an alert dialog.
 */
package space.story.saver.video.downloader.dpDownload

import alert.AlertDialogBuilder
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentBinding
import callbacks.ResultCallback
import app.click.TaggedClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import dialogs.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewbinding.LoginDialogBinding
import result.LauncherCallback
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.DialogActionClickListener2
import space.story.saver.video.downloader.DialogDismissListener
import space.story.saver.video.downloader.FunctionObserver
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.viewModel.DownloadedDataViewModel
import toolbar.ToolbarBinding
import java.util.ArrayList

/**
 * Screen for searching profile pictures. It implements DownloadCallback and registers itself on
 * the list adapter in setupRecyclerView.
 */
class DpActivity : AppCompatActivity(), DownloadCallback {

    lateinit var binding: FragmentBinding
    val viewModel: DownloadedDataViewModel by viewModels()
    var adapter: com.google.android.material.internal.i? = null

    /**
     * Opened in onCreate and read again by checkLogin, so checkLogin must not run before onCreate.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Stays empty unless the launching intent carries "DownType"; an empty value makes the toolbar
     * title fall back to "Dp Download".
     */
    var downType = ""
    /**
     * Handed to the adapter in setupRecyclerView; the cast to ArrayList there holds because this
     * list is created as an ArrayList.
     */
    val items: MutableList<Any> = ArrayList<Any>()

    /** The accounts looked up before, as the database last delivered them; null once they are cleared. */
    var historyList: List<UserInfo>? = null


    /**
     * Registered in a field initializer, so the registration exists before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(
        g0_2(4), LauncherCallback(this, 11)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated views take the chosen theme's
        // attributes.
        if (AppUtils.isDarkTheme(this)){
            setTheme(R.style.Theme_StoriesDownloader)
        }else{
            setTheme(R.style.Theme_StoriesDownloader_Light)
        }

        val inflate = FragmentBinding.inflate(getLayoutInflater())
        // Kept in a lateinit field because DpClickListener and ViewStateRunnable reach into it, so
        // they must only run after this assignment.
        binding = inflate

        val view = inflate.root
        setContentView(view)


        val intent2 = intent
        if (intent2.hasExtra("DownType")) {
            downType = intent2.getStringExtra("DownType").toString()
        }
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)

        // A missing key yields the default, so a first launch with no saved cookie also reaches
        // showLoginDialog.
        val cookie = sharedPreferences.getString("cookie", "")!!
        if (!cookie.contains("ds_user_id")) {
            showLoginDialog()
        }

        // The activity is the lifecycle owner, so updates are delivered only while it is active
        // and the observer is dropped when it is destroyed.
        viewModel.dpDataList.observe(this, FunctionObserver(ResultCallback(this, 7), 4))


        setupRecyclerView()


        ((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar).title = (if (downType == "") "Dp Download" else downType)
        // setSupportActionBar must come before supportActionBar is read below, or that property
        // would still be null.
        setSupportActionBar((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar)
        ((binding.toolbarLayout as ToolbarBinding).toolbar as MaterialToolbar).setNavigationOnClickListener(DpClickListener(this, 0))
        val supportActionBar = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        (binding.searchInput as AppCompatEditText).setOnEditorActionListener(
            DpActivityEditorListener( this)
        )

        // On the light theme the search button's icon is replaced by arrow_white.
        if (!AppUtils.isDarkTheme(this@DpActivity)){
            (binding.searchButton as AppCompatImageButton).setImageDrawable(getDrawable(R.drawable.arrow_white))
        }

        (binding.searchButton as AppCompatImageButton).setOnClickListener(DpClickListener(this, 1))


    }


    /**
     * Sets up a vertical list over items, registers the activity on the adapter and sets the
     * empty-state text. It then hides the soft keyboard if a view holds focus; with no focused
     * view there is no window token, so that step is skipped.
     */
    fun setupRecyclerView() {
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this@DpActivity, LinearLayoutManager.VERTICAL, false);
        adapter = com.google.android.material.internal.i(this@DpActivity,  items as ArrayList<*>, false)

        (binding.recyclerView as RecyclerView).setAdapter(adapter)

        adapter?.selected = this

        (binding.emptyText as MaterialTextView).text = getString(R.string.no_files)
        val currentFocus = getCurrentFocus()
        if (currentFocus != null) {
            (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // The delete-all entry of R.menu.main is made visible on this screen.
        menu.findItem(R.id.nav_delete_all).isVisible = true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A delete-all tap only opens a confirmation dialog and returns true to consume the event;
        // other items go to the superclass.
        if (item.getItemId().equals(R.id.nav_delete_all)){
            val alertDialog =  AlertDialogBuilder( this, 0)
            alertDialog.params.f = getString(R.string.do_you_want_to_delete_all_files)
            alertDialog.params.k = true
            alertDialog.setPositiveButton(getString(R.string.ok), DialogActionClickListener2( this, 1))
            alertDialog.setNegativeButton(getString(R.string.cancel), DialogDismissListener(3))
            alertDialog.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the same cookie test as onCreate again when the user searches; on failure it shows the
     * login dialog and returns without searching.
     */
    fun checkLogin() {
        val cookie: String = sharedPreferences.getString("cookie", "")!!
        if (!cookie.contains("ds_user_id")) {
            showLoginDialog()
            return
        }

        // The search itself runs on the IO dispatcher
        lifecycleScope.launch(Dispatchers.IO, block = { searchUsers() })
    }

    /**
     * Builds a ConfirmDialog around the login layout. Its policy text is underlined and opens the
     * cookie policy through DpClickListener code 2. The dialog itself is passed to the login
     * button's listener along with the activity.
     */
    fun showLoginDialog() {
        val confirmDialog =  ConfirmDialog( this)
        val show = LoginDialogBinding.inflate(getLayoutInflater())

        confirmDialog.setContentView(show.rootLayout as LinearLayout)

        val policyText = show.policyText as MaterialTextView
        // The underline flag is added to the existing paint flags.
        policyText.paintFlags = policyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        policyText.setOnClickListener(DpClickListener( this, 2))
        (show.loginButton as MaterialButton).setOnClickListener(TaggedClickListener(this, 5, confirmDialog))
        confirmDialog.show()
    }

    companion object {
        const val defaultCode = 0
    }
}
