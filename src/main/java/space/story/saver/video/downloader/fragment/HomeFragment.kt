/*
 * Runs the search screen where the user pastes a post link for the platform stored in AppUtils,
 * and on submit checks the input, the network and media permissions, then starts a download
 * coroutine tagged with a host label. onCreateView builds the view once per view lifecycle: it
 * wires numbered FragmentClickListener handlers and the progress dialog cDialog, and for Instagram
 * with a cookie containing ds_user_id it adds a liked-post grid fed by the view model. The same
 * cDialog also serves on-demand tool modules: openTool either launches an installed module's
 * activity by class name or starts a split install whose progress reaches dataListener. That
 * listener is registered in onResume and unregistered in onDestroy. Static hooks set in
 * onCreateView are cleared in onDestroyView only while they still point at this fragment.
 */
package space.story.saver.video.downloader.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import databinding.DialogProgressBinding
import app.ui.binding.SearchScreenBinding
import dialogs.OpenPostDialogBinding
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.insert.DownloadedData
import sheet.SheetDialog
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.FileOpenClickListener
import space.story.saver.video.downloader.HowToUseActivity
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ViewMediaActivity
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.viewModel.DataModelViewModel
import util.ActivityHelper

class HomeFragment : Fragment() {

    /**
     * Cached root view; when non-null, onCreateView returns it at once instead of building again,
     * and onDestroyView resets it to null.
     */
    var rootView: CoordinatorLayout? = null
    /**
     * Non-cancelable progress dialog whose content is progressModule; it only exists after
     * onCreateView, so callers check isInitialized before touching it.
     */
    lateinit var cDialog: Dialog
    lateinit var progressModule: DialogProgressBinding
    /**
     * Reset to 0 whenever the view model delivers a non-empty cached list.
     */
    var fetchCount = 0
    var forcePermission = false
    lateinit var sharedPreferences: SharedPreferences
    lateinit var clipboardManager: ClipboardManager
    lateinit var binding: SearchScreenBinding
    lateinit var mProgressDialog: Dialog
    /**
     * Created in onCreateView and recreated on demand in showOpenPostDialog if it is null.
     */
    var bottomSheetDialog: SheetDialog? = null
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Simple class names that openEditorApp appends to each module's package to build the activity
     * class to launch.
     */
    val bgChangeActivityName = "MMainBgChangeActivity"
    val selectVideoActivityName = "MSelectVideoActivity"
    val storyMainActivityName = "MStoryMainActivity"
    val collageMainActivityName = "MCollageMainActivity"

    val viewModel: DataModelViewModel by viewModels()
    /**
     * Shared post list: fetchAndAddPost appends to it, and the view model observer clears it on
     * every emission and refills it from the cache.
     */
    val mediaItems = ArrayList<DownloadedData>()

    /**
     * Lazy because requireContext only works once the fragment is attached; first used in onResume
     * or openTool.
     */
    val splitInstallManager by lazy {
        SplitInstallManagerFactory.create(requireContext())
    }

    /**
     * Module names, used both as the install request id and as the key checked against
     * installedModules; lazy because getString needs an attached fragment.
     */
    val storyMakerType by lazy { getString(R.string.module_story_maker) }
    val videoEditorType by lazy { getString(R.string.module_video_editor) }
    val collageMakerType by lazy { getString(R.string.module_collage_maker) }
    val bgChangerType by lazy { getString(R.string.module_bg_changer) }

    /**
     * The same instance is registered in onResume and unregistered in onDestroy, so the two calls
     * always refer to one listener object.
     */
    val dataListener = DownloadProgressListener(this)

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires; results go to ResultHandler kind 0.
     */
    val pickMediaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultHandler(this, 0).onActivityResult(it) }

    /**
     * Paired with showContent: exactly one of the loading and sort buttons is visible after either
     * call.
     */
    fun showLoadingButton() {
        binding.loadingButton.visibility = View.VISIBLE
        binding.sortButton.visibility = View.GONE
    }

    /**
     * Builds one DownloadedData and appends it without checking for an existing entry, so the same
     * id passed twice yields two items.
     */
    fun fetchAndAddPost(
        id: String,
        bu: String,
        code: String,
        name: String,
        username: String,
        ppic: String,
        caption: String,
        vurl: String,
        thumburl: String,
        isNew: String
    ) {
        val downloadedData = DownloadedData()
        downloadedData.setPostId(id)
        downloadedData.setUserId(bu)
        downloadedData.setName(name)
        downloadedData.setUsername(username)
        downloadedData.setProfilePic(ppic)
        downloadedData.setMediaCaption(caption)
        downloadedData.setPostUrl("https://www.instagram.com/p/$code/")
        downloadedData.setMediaUrl(vurl)
        downloadedData.setMediaThumb(thumburl)
        downloadedData.setMediaSaved(isNew)
        mediaItems.add(downloadedData)
    }


    /**
     * Checks run in a fixed order, and each failure returns before any download starts: empty
     * text, no network, a YouTube link; only then is the keyboard hidden and the download
     * dispatched.
     */
    fun submitUrl() {
        val url = binding.searchInput.text.toString()
        // Trimming every char up to a space removes whitespace and control chars, so input of "
        // " is treated as empty, shows the error and takes focus.
        if (url.trim { it <= ' ' }.isEmpty()) {
            binding.searchInput.error = getString(R.string.download_content_error)
            binding.searchInput.requestFocus()
            return
        }

        if (!AppUtils.isNetworkConnected(requireContext())) {
            MediaHelper.showToast(requireContext(), getString(R.string.msg_no_internet))
            return
        }
        // Any text containing "youtu", e.g. a youtube.com or youtu.be link, is refused with a
        // toast.
        if (url.contains("youtu")) {
            MediaHelper.showToast(
                requireContext(),
                getString(R.string.instagram_deeplink_message)
            )
            return
        }
        val searchInput = binding.searchInput
        val inputMethodManager =
            searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchInput.windowToken, 0)
        // The host label comes from the stored platform, not from the URL; anything other than
        // facebook or instagram is labelled "Thread".
        val dval = AppUtils.getPlatform()
        when (dval) {
            "facebook" -> startDownload(url, "Facebook")
            "instagram" -> startDownload(url, "Instagram")
            else -> startDownload(url, "Thread")
        }
    }

    fun dismissProgressDialog() {
        // The isInitialized guard lets this run even before onCreateView has created the dialog.
        if (this::cDialog.isInitialized && cDialog.isShowing) {
            cDialog.dismiss()
        }
    }

    /**
     * toolName only feeds the dialog title, and an unknown id falls back to the background-changer
     * label; progressModule must already exist, so onCreateView has to have run.
     */
    fun openTool(toolId: String) {
        val toolName = when (toolId) {
            storyMakerType -> getString(R.string.bott_story)
            videoEditorType -> getString(R.string.bott_video_edit)
            collageMakerType -> "Collage Maker"
            else -> getString(R.string.bg_changer)
        }

        // Set progress text
        progressModule.titleText.text = getString(R.string.downloading_tool, toolName)

        // Check if tool is already available
        if (splitInstallManager.installedModules.contains(toolId)) {
            // An installed module skips the install request and opens its activity right away.
            openEditorApp(toolId)
            return
        }

        // Request the module install
        val request = SplitInstallRequest.newBuilder()
            .addModule(toolId)
            .build()

        // A successful request only means the install started: its session id is kept (for the
        // progress events) and the progress dialog is shown (ActionHandler kind 1). A failed
        // request closes any dialog that is already showing.
        splitInstallManager.startInstall(request)
            .addOnSuccessListener {
                ActionHandler(this, 1).invoke(it)
            }
            .addOnFailureListener {
                dismissProgressDialog()
            }
    }

    /**
     * Dismisses the progress dialog first, then starts the activity by explicit package and class
     * name, so the class must be present in this app's package once its module is installed.
     */
    fun launchActivity(className: String) {
        dismissProgressDialog();
        startActivity(Intent().setClassName("space.story.saver.video.downloader", className))
        ActivityHelper.onActivityOpened(requireActivity())
    }

    /**
     * Maps a module name to its entry activity, e.g. videoEditorType opens
     * space.videosaver.videoeditor.MSelectVideoActivity; a value matching no branch launches
     * nothing.
     */
    fun openEditorApp(toolType: String) {
        when (toolType) {
            videoEditorType -> {
                launchActivity("space.videosaver.videoeditor.$selectVideoActivityName")
            }
            storyMakerType -> {
                launchActivity("space.videosaver.storymaker.$storyMainActivityName")
            }
            bgChangerType -> {
                launchActivity("space.videosaver.bgchanger.$bgChangeActivityName")
            }
            collageMakerType -> {
                launchActivity("space.videosaver.collagemaker.$collageMainActivityName")
            }
        }
    }



    fun showContent() {
        binding.sortButton.visibility = View.VISIBLE
        binding.loadingButton.visibility = View.GONE
    }

    /**
     * The callback runs submitUrl again only if the media permissions are now granted; a denial
     * leaves the screen as it was.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                if (AppUtils.hasMediaPermissions()) {
                    submitUrl()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the system returns no clipboard service.
        clipboardManager = requireContext().getSystemService(
            ClipboardManager::class.java
        )!!
        // rootView is cleared when the view is destroyed, so each new view gets its own binding,
        // listeners, dialogs and observers below. The clipboard manager is fetched above this
        // line, so it is refreshed on every call.
        if (rootView != null) return rootView as CoordinatorLayout
        binding = SearchScreenBinding.inflate(inflater, container, false)
        sharedPreferences =
            requireContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)


        binding.backButton.setOnClickListener(FragmentClickListener(this, 1))
        binding.footerText.setOnClickListener(FragmentClickListener(this, 12))



        // Sets the input hint and header icon for the stored platform; only the Instagram branch
        // writes the platform back.
        when (AppUtils.getPlatform()) {
            "instagram" -> {
                AppUtils.setPlatform("instagram")
                binding.searchInput.hint = getString(R.string.remote_url_hint, "Instagram")
                Glide.with(requireActivity()).load(R.drawable.ic_instagram)
                    .into(binding.backIcon)
            }

            "facebook" -> {
                binding.searchInput.hint = getString(R.string.remote_url_hint, "Facebook")
                Glide.with(requireActivity()).load(R.drawable.facebook2).into(binding.backIcon)
            }

            else -> {
                binding.searchInput.hint = getString(R.string.remote_url_hint, "Thread")
                Glide.with(requireActivity()).load(R.drawable.thread).into(binding.backIcon)
            }

        }



        updateCookieVisibility()
        // The exact value "thread" gets a black bar and an orange button; every other platform
        // gets the gradient bar and the fixed red tint.
        if (AppUtils.getPlatform() == "thread") {
            binding.appBar.setBackgroundColor(requireContext().getColor(R.color.black))
            binding.applyButton.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.orange))
        } else {
            binding.appBar.setBackgroundResource(R.drawable.bg_gradient)
            binding.applyButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#a02039"))
        }
        bottomSheetDialog = SheetDialog(requireContext())

        clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.clearIcon.setOnClickListener(FragmentClickListener(this, 17))
        binding.backIcon.setOnClickListener(FragmentClickListener(this, 18))
        binding.searchInput.addTextChangedListener(FormatTextWatcher(this, 0))

        // 3 columns
        val grid3LayoutManager = object : GridLayoutManager(requireContext(), 3) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.historyList.layoutManager = grid3LayoutManager
        binding.searchInput.setOnFocusChangeListener(
            com.google.android.material.datepicker.j_2(
                this,
                3
            )
        )
        binding.searchInput.clearFocus()
        binding.applyButton.setOnClickListener(FragmentClickListener(this, 19))
        binding.backIcon.visibility = View.VISIBLE
        binding.applyButton.visibility = View.VISIBLE


        // The side card shows only on Instagram, and only when the app config enables Instagram.
        if (AppUtils.getPlatform() == "instagram") {
            binding.sideCard.visibility =
                if (MyApplication.getAppConfig().isInstagramEnabled()) View.VISIBLE else View.GONE
        } else binding.sideCard.visibility =
            View.GONE

        binding.loadingButton.setOnClickListener(FragmentClickListener(this, 20))


            // Creates the app's folder under public Downloads each time a new view is built; the
            // exists check skips folders already present.
            val folder = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath + File.separator + requireContext().getString(R.string.app_name)
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }



        binding.sortButton.setOnClickListener(FragmentClickListener(this, 21))
        // Both static hooks receive this fragment; onDestroyView clears each one only if it still
        // refers to this instance, so hooks set by a newer fragment survive.
        onBackPressedHandler = com.google.android.material.internal.s_2(this, 20)
        WebLoginFragment.scrollCallbacks = com.google.android.material.internal.B_2(this, 18)
        binding.historyContainer.setOnClickListener(FragmentClickListener(this, 22))
        binding.footerLayout.setOnClickListener(FragmentClickListener(this, 23))
        binding.footerContainer.setOnClickListener(FragmentClickListener(this, 2))
        binding.detailContainer.setOnClickListener(FragmentClickListener(this, 3))
        binding.sideContainer.setOnClickListener(FragmentClickListener(this, 4))
        binding.tagContainer.setOnClickListener(FragmentClickListener(this, 5))
        binding.chipContainer.setOnClickListener(FragmentClickListener(this, 6))
        binding.emptyContainer.setOnClickListener(FragmentClickListener(this, 7))
        binding.errorContainer.setOnClickListener(FragmentClickListener(this, 8))
        binding.suggestionCard.setOnClickListener(FragmentClickListener(this, 9))
        binding.resultsContainer.setOnClickListener(FragmentClickListener(this, 10))
        binding.filterContainer.setOnClickListener(FragmentClickListener(this, 11))
        binding.bottomContainer.visibility =
            if (com.google.crypto.tink.shaded.protobuf.a0_2.c || com.google.crypto.tink.shaded.protobuf.a0_2.d) View.VISIBLE else View.GONE

        binding.bottomContainer.setOnClickListener(FragmentClickListener(this, 13))
        binding.bottomCard.setOnClickListener(FragmentClickListener(this, 14))
        val site2 = AppUtils.getPlatform()
        // String.valueOf turns a null cookie into the text "null", so a missing cookie never
        // matches ds_user_id and the liked-posts loader is skipped.
        val data2 = sharedPreferences.getString("cookie", "")
        if (java.lang.String.valueOf(data2)
                .contains("ds_user_id") && site2 == "instagram" && MyApplication.getAppConfig().isInstagramEnabled()
        ) {
            // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
            // destroyed, not when its view is.
            lifecycleScope.launch(
                block = LikedPostsUiUpdater(this, null)
            )
        }

        // 4 columns
        val gridLayoutManager = object : GridLayoutManager(requireContext(), 4) {
            override fun canScrollVertically(): Boolean = false
        }
        if (MyApplication.getAppConfig().isInstagramEnabled() && site2 == "instagram") {
            // The observer is bound to viewLifecycleOwner and removed with the view; an empty
            // emission leaves mediaItems empty and fetchCount unchanged, while ResultHandler2
            // still receives the list.
            viewModel.dataModelList.observe(viewLifecycleOwner) { cachedData ->
                mediaItems.clear()

                // If we have cached data, use it directly
                if (cachedData.isNotEmpty()) {
                    mediaItems.clear()
                    mediaItems.addAll(cachedData)
                    fetchCount = 0
                }
                ResultHandler2(this, 0, gridLayoutManager)(cachedData)
            }
        }

        binding.retryButton.setOnClickListener(FragmentClickListener(this, 15))
        binding.searchCard.setOnClickListener(FragmentClickListener(this, 16))



        // Built with the activity as its context; because it is non-cancelable, only the cancel
        // button (listener 24) or code can close it, and its text starts at 1%.
        cDialog = Dialog(requireActivity())

        progressModule = DialogProgressBinding.inflate(layoutInflater)
        cDialog.setContentView(progressModule.root)
        cDialog.setCancelable(false)
        progressModule.percentText.text = "1%"
        progressModule.cancelButton.visibility = View.VISIBLE
        progressModule.cancelButton.setOnClickListener(FragmentClickListener(this, 24))


        binding.titleText.text = MyApplication.getAppConfig().getTitleText()

        // Set at the end, so the early return above happens only after a full setup.
        rootView = binding.rootLayout

        return binding.rootLayout
    }

    /**
     * Pairs with the registerListener call in onResume, so install progress stops reaching this
     * fragment once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove the install listener when the fragment is destroyed
        if (splitInstallManager != null) {
            splitInstallManager.unregisterListener(dataListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both dialogs are dismissed with the view, so no dialog window outlives its view.
        if (this::mProgressDialog.isInitialized && mProgressDialog.isShowing) mProgressDialog.dismiss()
        dismissProgressDialog()
        // Identity comparison: a handler installed by another fragment instance is left untouched.
        if (onBackPressedHandler?.b === this) onBackPressedHandler = null
        if (WebLoginFragment.scrollCallbacks?.payload === this) WebLoginFragment.scrollCallbacks = null
        rootView = null
    }



    /**
     * While isShowHowToUse is true (and it defaults to true when unset), every resume opens the
     * how-to screen; this method never clears the flag. Otherwise a clipboard link check runs on
     * the main thread.
     */
    override fun onResume() {
        super.onResume()
        if (splitInstallManager != null) {
            splitInstallManager.registerListener(dataListener)
        }
        MyApplication.getAppContext()
        if (sharedPreferences.getBoolean("isShowHowToUse", true))
        {
            startActivity(Intent(requireActivity(),HowToUseActivity::class.java))


        }else {
            lifecycleScope.launch(
                context = Dispatchers.Main,
                block = { ClipboardLinkCheck(this@HomeFragment).invokeSuspend() }
            )
        }
    }



    /**
     * Media permissions granted: submit at once. Otherwise the rationale decision looks only at
     * the first required permission. Either way, the result returns to the launcher set up in
     * onCreate.
     */
    fun checkPermissionsAndSubmit() {
        if (AppUtils.hasMediaPermissions()) {
            submitUrl()
        } else {
            val permissions = AppUtils.requiredStoragePermissions
            if (shouldShowRequestPermissionRationale(permissions.first())) {
                AppUtils.showPermissionRationale(
                    requireActivity()
                ) {
                    requestPermissionLauncher.launch(permissions)
                }
            } else {
                requestPermissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * Builds and shows the sheet only when it is not already showing, so repeated calls while it
     * is open do nothing.
     */
    fun showOpenPostDialog(activity: Activity, url: String) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = SheetDialog(activity)
        }
        if (!bottomSheetDialog!!.isShowing) {
            val binding2 = OpenPostDialogBinding.inflate(activity.layoutInflater)
            val btnOpenPost = binding2.openPostText
            bottomSheetDialog?.setContentView(binding2.root)
            btnOpenPost.paintFlags = btnOpenPost.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            btnOpenPost.setOnClickListener(FragmentClickListener(this,0))
            // The one flag, starting true, is shared by the continue button's listener and the
            // dismiss handler, which also receives the URL.
            val flag = Ref.BooleanRef().apply { element = true }
            binding2.continueButton.setOnClickListener(
                FileOpenClickListener(
                flag,
                3,
                activity,
                this
            ))
            bottomSheetDialog?.show()
            bottomSheetDialog?.setOnDismissListener(
                    DismissHandler(flag, this, url)
                )
        }
    }



    /**
     * Shows the dialog only when the context is an AppCompatActivity that is not finishing and the
     * dialog exists and is hidden; each show resets it to indeterminate at 1%.
     */
    fun showLoading() {
        val context = getContext()
        if (context !is AppCompatActivity) {
            return
        }
        val activity = context
        if (activity.isFinishing) {
            return
        }
        if (!this::cDialog.isInitialized || cDialog.isShowing) {
            return
        }
        progressModule.progressBar.indeterminateMode = true
        progressModule.percentText.text = "1%"
        cDialog.show()
    }

    fun handleResult(isVideo: Boolean) {
        if (getActivity() != null && isVideo) {
            val currentPosition = ViewMediaActivity.INITIAL_POSITION
        }
    }

    /**
     * The download runs as a coroutine on the main dispatcher in the fragment's lifecycleScope,
     * receiving the host label and the raw URL.
     */
    fun startDownload(url: String, host: String) {
        lifecycleScope.launch(
            context = Dispatchers.Main,
            block = { ShowProgressCoroutine(
                 this@HomeFragment, host, url
            ).execute() }
        )
    }


    /**
     * Hides the login card whenever login is disabled in the config; on Instagram it shows the
     * card only when the stored cookie lacks ds_user_id, and every other platform hides it.
     */
    fun updateCookieVisibility() {
        val hasCookieSession = MyApplication.getAppConfig().isLoginEnabled()
        if (!hasCookieSession) {
            binding.loginCard.visibility = View.GONE
            return
        }

        when (AppUtils.getPlatform()) {
            "instagram" -> {
                val cookieData: String? = MyApplication.getAppContext()
                    .getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                    .getString("cookie", "")
                // A null cookie counts as logged out.
                val isLoggedIn = cookieData?.let { cookie ->
                    cookie.contains("ds_user_id")
                } ?: false

                binding.loginCard.visibility = if (isLoggedIn) {
                    View.GONE  // Hide if already logged in
                } else {
                    View.VISIBLE  // Show if not logged in
                }

                if (!isLoggedIn) {
                    // Add visual hint for not logged in
                    val underlineText = "<u>${getString(R.string.login_hint)}</u>"
                    // The hint is wrapped in <u> and parsed as HTML, so the footer text shows
                    // underlined.
                    binding.footerText.text = Html.fromHtml(
                        underlineText,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
            }
            else -> {
                binding.loginCard.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Static and so shared by every HomeFragment instance; onDestroyView sets it to null only
         * when its stored reference is this fragment.
         */
        var onBackPressedHandler: com.google.android.material.internal.s_2? = null

    }

}
