/*
 * A single class implements many unrelated callback interfaces from Android, AppCompat, Glide,
 * Retrofit, Play services tasks and the app. It picks its behaviour from the integer kind, fixed
 * at construction, while target holds the object the callbacks act on. Constructors either take
 * target as given or build it: an empty HashSet, an access-ordered LinkedHashMap, platform
 * AudioAttributes, or a TaggedHolder around an EditText. Methods that use target cast it to the
 * type they expect, so an instance must be created with a target that matches the interface it is
 * called through; a mismatch throws ClassCastException only when that method runs. The action-mode
 * methods share one switch, kind 23 against every other kind, to choose between a reels fragment
 * and the downloads adapter.
 */
package app.callbacks

import androidx.appcompat.view.ActionMode
import action.SelectionModeCallback
import album.Album
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.AudioAttributes
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.Api29Attributes
import audio.Api32Attributes
import audio.AudioSettings
import box.ValueBox
import click.ExitClickListener
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import composite.CompositeTask
import config.TaskConfig
import creation.Creator
import database.EventsDatabaseHelper
import dialog.AlertBuilder
import display.DisplayRegistry
import app.util2.TaggedHolder
import factory.InstanceFactory
import holder.ImageViewHolder
import inset.InsetTarget
import loader.AssetFetcherSource
import loader.AssetResourceLoader
import loader.ContentUriLoader
import loader.Loader
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loader.UriFetcherSource
import androidx.appcompat.view.menu.MenuBuilder
import parts.TaskPart
import provider.InstanceProvider
import com.google.android.gms.tasks.OnSuccessListener
import retrofit2.Call
import retrofit2.CallAdapter
import settings.DetailHost
import settings.SettingsSupport
import settingsdata.SettingsData
import settingsdata.SettingsTransform
import space.story.saver.video.downloader.ConfirmClickListener
import space.story.saver.video.downloader.PlatformPrefs
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.PrivacyPolicyActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SettingActivity
import space.story.saver.video.downloader.MainDialogClickListener
import space.story.saver.video.downloader.NavigationItemListener
import space.story.saver.video.downloader.fragment.HistoryFragment
import space.story.saver.video.downloader.MainActivityResultHandler
import space.story.saver.video.downloader.DialogDismissListener
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.waSaver.WAActivity
import supply.ValueSupplier
import toolbar.ToolbarBinding
import util.DeviceInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

// One callback object whose behaviour depends on kind; target holds the object it works on.
class MultiCallback : SpanMatchCallback, MenuBuilder.Callback, ValueSupplier, InstanceFactory, DisplayRegistry, Creator,
	OnApplyWindowInsetsListener, OnSuccessListener<Any?>, CallAdapter<Any?, Any?>, SelectionModeCallback, LoaderFactory,
	AssetFetcherSource, UriFetcherSource {
	/**
	 * Public and mutable so Java callers can read or replace it; it stays null only for the kind-6
	 * single-argument constructor, and onMenuItemSelected treats null as "not handled".
	 */
	@JvmField
	var target: Any? = null
	/**
	 * Chooses the branch in the methods that switch on it; the values used in this class are 6, 7,
	 * 12, 13, 20, 23, 25 and 26.
	 */
	@JvmField
	val kind: Int

	/**
	 * Stores both values unchecked; the caller must pair kind with a target of the matching type.
	 */
	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	constructor(kind: Int) {
		this.kind = kind
		// Kind 20 gets initial capacity 0, load factor 0.75 and accessOrder true, so each get
		// moves that entry to the end and iteration runs from least to most recently used; kind 6
		// keeps target null; any other kind gets an empty HashSet.
		when (kind) {
			6 -> Unit
			20 -> target = LinkedHashMap<Any, Any>(0, 0.75f, true)
			else -> target = HashSet<Any>()
		}
	}

	// Builds platform AudioAttributes from the given audio settings
	constructor(d: AudioSettings) {
		// The kind is set even though no method here switches on 13; the built attributes are read
		// back through target.
		kind = 13
		val builder = AudioAttributes.Builder()
			.setContentType(d.contentType)
			.setFlags(d.flags)
			.setUsage(d.usage)
		// Capture policy is applied only from API 29 and spatialization only from API 32; on older
		// devices those two settings are left at the builder defaults.
		if (DeviceInfo.sdkInt >= 29) Api29Attributes.setCapturePolicy(builder, d.allowedCapturePolicy)
		if (DeviceInfo.sdkInt >= 32) Api32Attributes.setSpatialization(builder, d.spatializationBehavior)
		target = builder.build()
	}

	/**
	 * Wraps the field rather than storing it directly, so target here is the holder, not the
	 * EditText.
	 */
	constructor(text: EditText) {
		kind = 7
		target = TaggedHolder(text)
	}

	/**
	 * Requires target to be a ValueBox and returns its current value on each call.
	 */
	override fun value(): Any? {
		return (target as ValueBox).value
	}

	override fun register(listener: ImageViewHolder) {
		// Reports the default display once, at registration; no reference to the listener is kept,
		// so later display changes are not forwarded from here.
		listener.onDisplayChanged((target as WindowManager).defaultDisplay)
	}

	// Creates a data fetcher for an asset path
	override fun buildAssetFetcher(manager: AssetManager, s: String): DataFetcher<*> =
		com.bumptech.glide.load.data.k_2(manager, s, 1)

	/**
	 * Retrofit uses this Type to pick the converter for the response body, so target must be a
	 * java.lang.reflect.Type.
	 */
	override fun responseType(): Type = target as Type

	/**
	 * Returning true (the value apply is called on) lets the action mode start; kind 23 inflates
	 * the single-action menu, any other kind inflates the download selection menu.
	 */
	override fun onCreateMode(mode: ActionMode, menu: Menu): Boolean = true.apply {
		when (kind) {
		    23 -> mode.menuInflater.inflate(R.menu.menu_action_done, menu)
		    else -> mode.menuInflater.inflate(R.menu.menu_downloads_select, menu)
		}
	}

	override fun release() {
	}

	/**
	 * The object returned is the same one passed to enqueue, so the request starts asynchronously
	 * while adapt returns.
	 */
	override fun adapt(call: Call<Any?>): Any? {
		return retrofit2.g_2(call).also { call.enqueue(it) }
	}

	/**
	 * Creates a new helper on every call, taking its Context from the provider held in target.
	 */
	override fun get(): Any = EventsDatabaseHelper(
		(target as InstanceProvider).get() as Context,
		EventsDatabaseHelper.schemaVersion,
		"com.google.android.datatransport.events"
	)

	override fun getResult(): Any {
		return this
	}

	/**
	 * Both values come from the ExitClickListener in target and must already have the TaskPart and
	 * TaskConfig types, or the casts throw.
	 */
	override fun create(): Any {
		val exitClickListener = target as ExitClickListener
		return CompositeTask(exitClickListener.part as TaskPart, exitClickListener.config as TaskConfig)
	}

	/**
	 * Kind 25 passes this object as the fetcher source next to the AssetManager; kind 26 asks the
	 * shared factory for a Uri-to-AssetFileDescriptor loader; every other kind passes this object,
	 * whose buildUriFetcher then needs a ContentResolver in target.
	 */
	override fun build(factory: MultiLoaderFactory): Loader<*, *> = when (kind) {
		25 -> AssetResourceLoader(target as AssetManager, 0, this)
		26 -> AssetResourceLoader(target as Resources, factory.build(Uri::class.java, AssetFileDescriptor::class.java))
		else -> ContentUriLoader(this)
	}

	override fun onDestroyMode(mode: ActionMode) {
		when (kind) {
			// Drops the fragment's reference to the finished mode, hides the header container
			// shown during selection and refreshes the list.
			23 -> (target as space.story.saver.video.downloader.fragment.ReelsFragment).apply {
				actionMode = null
				(binding.header.container as LinearLayout).visibility = View.GONE
				refreshAdapter()
			}
			else -> (target as DownloadsAdapter).apply {
				// Clears the listener and the selected ids, then redraws all rows so no item still
				// looks selected.
				listener = null
				selectedIds.clear()
				notifyDataSetChanged()
			}
		}
	}

	// Translates navigation drawer item selection into application logic
	override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
		// A null target returns false, meaning the item is reported as not handled.
		val listener = target ?: return false
		val activity = (listener as NavigationItemListener).activity
            // The platform is read once, before the switch, and compared against the platform each
            // item selects.
            val currentTab = PlatformPrefs.getPlatform()

            when (item.itemId) {
                R.id.tMenuItem -> {
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    // Only a change of platform saves it, navigates up to MainActivity and
                    // restarts the activity with its own intent; choosing the current platform
                    // just closes the drawer.
                    if (currentTab != "thread") {
                        PlatformPrefs.setPlatform("thread")
                        activity.navigateUpTo(Intent(activity, MainActivity::class.java))
                        activity.startActivity(activity.intent)
                    }
                    return true
                }
                R.id.fbMenuItem -> {
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    if (currentTab != "facebook") {
                        PlatformPrefs.setPlatform("facebook")
                        activity.navigateUpTo(Intent(activity, MainActivity::class.java))
                        activity.startActivity(activity.intent)
                    }
                    return true
                }
                R.id.itMenuItem -> {
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    if (currentTab != "instagram") {
                        PlatformPrefs.setPlatform("instagram")
                        activity.navigateUpTo(Intent(activity, MainActivity::class.java))
                        activity.startActivity(activity.intent)
                    }
                    return true
                }
                // These two entries open new screens without touching the saved platform.
                R.id.waStory -> {
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    activity.startActivity(Intent(activity, WAActivity::class.java))
                    return true
                }
                R.id.settings -> {
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    activity.startActivity(Intent(activity, SettingActivity::class.java))
                    return true
                }
                R.id.rateApp -> {
                    // The positive and negative buttons get separate listeners; the numeric
                    // arguments are passed through unchanged.
                    val builder = AlertBuilder(activity, 0)
                    val params = builder.params
                    params.f = activity.getString(R.string.title_rate_app)
                    params.k = true
                    builder.setPositiveButton(activity.getString(R.string.title_yes_btn), MainDialogClickListener(activity, 1))
                    builder.setNegativeButton(activity.getString(R.string.title_no_btn), DialogDismissListener(0))
                    builder.show()
                    return true
                }
                R.id.shareApp -> {
                    // Shares a plain-text store link built from this app's package name;
                    // createChooser with a null title uses the system default.
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
                        type = "text/plain"
                    }
                    activity.startActivity(Intent.createChooser(sendIntent, null))
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    return true
                }
                R.id.privacyPolicy -> {
                    activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
                    (activity.binding.root as DrawerLayout).closeDrawers()
                    return true
                }
            }
        // Ids that match no branch still return true, so every item is reported as handled.
        return true
	}

	override fun handleSpan(sequence:CharSequence, start:Int, end:Int, span:DownloadItem) : Boolean {
        // TextUtils.equals compares contents, so any CharSequence whose text in start..end equals
        // the target String matches.
        return if (TextUtils.equals(sequence.subSequence(start, end), target as String)) {
            // Keeps only the low two bits and sets the 4 bit; for example state 9 (1001) becomes
            // 1, then 5 (0101).
            span.state = (span.state and 3) or 4
            false
        } else {
            true
        }
    }

	override fun onMenuModeChange(menu: MenuBuilder) {
	}

	override fun buildUriFetcher(uri: Uri): DataFetcher<*>
	{
		// Requires a ContentResolver in target; the uri is passed on unchecked.
		val resolver = target as ContentResolver
		return com.bumptech.glide.load.data.n(1, uri, resolver)
	}

	override fun onSuccess(result: Any?) {
		// The result must be a List or this cast throws; it is then handed with target to the
		// static picker call.
		val list = result as List<*>
		com.sangcomz.fishbun.ui.picker.j_2.a(target as com.sangcomz.fishbun.ui.picker.j_2, list)
	}

	override fun onModeItemClicked(mode: ActionMode, item: MenuItem): Boolean {
		return when (kind) {
			// Only the done item counts as handled, and only it finishes the mode, which leads to
			// onDestroyMode.
			23 -> (item.itemId == R.id.action_done).apply {
				if (this) {
					// Finishes the action mode
					mode.finish()
				}
			}
			else -> {
				val adapter = target as DownloadsAdapter
				when (item.itemId) {
					R.id.select -> {
						// Toggle selection
						val selected = adapter.selectedIds
						// Ids are item hash codes; when the set size differs from the item count
						// everything is selected, otherwise everything is cleared, so with 3 items
						// 1 selected becomes 3 and 3 becomes 0.
						if (selected.size != adapter.items.size) {
							selected.clear()
							adapter.items.forEach { it.hashCode().let(selected::add) } // Add all data to selection set
							adapter.notifyDataSetChanged()
						} else {
							// Clear all data from selection set
							selected.clear()
							adapter.notifyDataSetChanged()
						}
						// Runs after either branch so the selection state reflects the new count.
						adapter.updateSelectionState()

						true
					}
					R.id.share -> {
						// Each file is resolved as downloadDir/download_directory/mediaSaved, e.g.
						// "/x", "D" and "a.mp4" give "/x/D/a.mp4", and exposed through the
						// FileProvider authority packageName + ".provider", which throws if the
						// file lies outside that provider's configured paths.
						val listFiles = DownloadsAdapter.filterSelected(adapter)
						if (listFiles.isNotEmpty()) {
							val context = adapter.context
							val sharedIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
								type = "*/*"
								putParcelableArrayListExtra(
									Intent.EXTRA_STREAM,
									listFiles.map {
										FileProvider.getUriForFile(
											context,
											"${adapter.context.packageName}.provider",
											File(adapter.downloadDir.toString() + File.separator + context.getString(R.string.download_directory) + File.separator + it.mediaSaved)
										)
									} as ArrayList<out Parcelable>
								)
							}
							context.startActivity(Intent.createChooser(sharedIntent, context.getString(R.string.title_share)))
						} else {
							// An empty selection only shows a warning; nothing is shared.
							Toast.makeText(adapter.context, adapter.context.getString(R.string.select_one_warn), Toast.LENGTH_SHORT).show()
						}
						true
					}
					R.id.delete -> {
						// Nothing is deleted here; the list computed now is handed to the confirm
						// listener, which runs only if the user taps yes.
						val listFiles = DownloadsAdapter.filterSelected(adapter)
						if (listFiles.isNotEmpty()) {
							val dialogBuilder = AlertBuilder(adapter.context, 0)
							val context = adapter.context
							dialogBuilder.params.f = context.getString(R.string.delete_files)
							val builder = dialogBuilder.setMessage(context.getString(R.string.multi_delete_warn))
							builder.params.k = true
							builder.setPositiveButton(context.getString(R.string.title_yes_btn), ConfirmClickListener(listFiles, 1, adapter))
							builder.setNegativeButton(context.getString(R.string.title_no_btn), DialogDismissListener(6))
							builder.show()
						} else {
							Toast.makeText(adapter.context, adapter.context.getString(R.string.select_one_warn), Toast.LENGTH_SHORT).show()
						}
						true
					}
					else -> false
				}
			}
		}
	}

	// Reads the album passed in the intent extras, or null if any of them is missing
	fun albumFromIntent(): Album? {
    // Requires an Intent in target.
    val intent = target as Intent
    // All three extras must be present and the name non-null; otherwise null is returned.
    return if (
        intent.hasExtra("album_name") &&
        intent.hasExtra("album_id") &&
        intent.hasExtra("album_position")
    ) {
        val albumName = intent.getStringExtra("album_name")
        if (albumName != null) {
            // With the extras known to exist, the -1 defaults are reached only when an extra holds
            // a different type.
            val albumId = intent.getLongExtra("album_id", -1L)
            val albumPosition = intent.getIntExtra("album_position", -1)
            Album(albumName, albumPosition, albumId)
        } else {
            null
        }
    } else {
        null
    }
}

	/**
	 * Copies the left, top and right system insets into the target and applies them, leaving
	 * bottom out; the same insets object is returned unconsumed, so child views still receive it.
	 */
	override fun onApplyWindowInsets(view: View, x: WindowInsetsCompat): WindowInsetsCompat = x.apply {
		(target as InsetTarget).apply {
			firstInset = x.systemWindowInsetLeft
			secondInset = x.systemWindowInsetTop
			thirdInset = x.systemWindowInsetRight
			applyInsets()
		}
	}

	/**
	 * Returning false tells the action mode that the menu was not changed.
	 */
	override fun onPrepareMode(mode: ActionMode, menu: Menu): Boolean = false

	/**
	 * getInt throws JSONException when settings_version is missing or not a number.
	 */
	@Throws(JSONException::class)
	fun parseSettings(obj: JSONObject): SettingsData {
		val transform: SettingsTransform
    	val settingsVersion = obj.getInt("settings_version")
	    // Only version 3 has its own transform; any other version logs an error and falls back to
	    // DetailHost, so parsing still proceeds.
	    when (settingsVersion) {
	        3 -> {
	            transform = SettingsSupport(13)
	        }

	        else -> {
	            Log.e(
        			"FirebaseCrashlytics",
        			"Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                	null
	            )
	            transform = DetailHost(0)
	        }
	    }
		// Target must be the SettingsSupport passed to buildSettings along with the raw JSON.
		return transform.buildSettings(target as SettingsSupport, obj)
	}

	/**
	 * 0 selects a one-column list and 1 a two-column grid; 2 or more sorts the items instead, and
	 * negative values give a span count under 1, which GridLayoutManager rejects.
	 */
	fun applySpanCount(d1: Int) {
        with(target as HistoryFragment) {
            if (d1 < 2) {
                HistoryFragment.isGridView = d1 != 0
                ((binding.mainView as RecyclerView).layoutManager as GridLayoutManager).spanCount = d1 + 1
                historyDataAdapter.viewType = d1
                // Rebinds every existing row so each one picks up the new view type.
                historyDataAdapter.notifyItemRangeChanged(0, historyDataAdapter.items.size)
            } else {
                applySort(historyDataAdapter.items)
            }
        }
    }

	companion object {
		// Checks the layout's required views and wraps its text view; throws if one is missing
		@JvmStatic
		fun bind(view: View): MultiCallback {
			view as ConstraintLayout
			// Holds the id being checked, so the exception names the first missing view.
			var id = R.id.iv_start
			// Each lookup must return a view before the next is tried; a null result falls through
			// to the throw.
			if (android.support.v4.media.session.b_2.j(view, R.id.iv_start) as AppCompatImageView? != null) {
				id = R.id.iv_end
				if (android.support.v4.media.session.b_2.j(view, R.id.iv_end) as AppCompatImageView? != null) {
					id = R.id.tv_item_label
					val textView = android.support.v4.media.session.b_2.j(view, R.id.tv_item_label) as MaterialTextView?
					if (textView != null) {
						// Kind 12 holds the label text view as its target.
						return MultiCallback(textView, 12)
					}
				}
			}
			// The resource name is looked up only for the error message.
			val resourceName = view.resources.getResourceName(id)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
	}
}
