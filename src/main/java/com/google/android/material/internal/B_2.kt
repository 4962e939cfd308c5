/*
 * One class that acts as many unrelated callbacks and factories, picked by an integer kind fixed
 * at construction, with a payload whose type depends on that kind. Constructors set the kind and
 * either build the payload or store one handed in, for example an overlay for 0, a provider chain
 * for 1, a RectF for 5, a settings File for 6, a dispatcher reference for 20, an LRU cache for 21
 * and a four-byte buffer for 26. Among the methods, only create reads kind. Every other method
 * just casts payload to the type it needs, so calling a method on an instance built for a
 * different kind fails at that cast.
 */
package com.google.android.material.internal

import androidx.appcompat.view.ActionMode.Callback as ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeHandle
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import audio.EventDispatcher
import awaiting.ResultContinuation
import cachekey.DigestUpdater
import callbacks.SuccessCallback
import com.alexvasilkov.gestures.views.GestureImageView
import com.google.android.material.card.MaterialCardView
import common.CommonUtils
import common.ProviderFactory
import component.ComponentConfig
import connection.ConnectionListener
import dialog.AlertBuilder as AlertDialogBuilder
import dispatch.Dispatcher
import dispatch.Dispatchers
import factory.CombinedFactory
import factory.ModuleFactory
import storage.FileStore
import inject.ValueHolder
import provide.ValueProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import json.JsonEncoderConfig
import json.JsonEncoderContext
import logging.LogUtil
import mediacodec.AudioRenderer
import mediacodec.EventRunnable
import model.DelegatingLoader
import model.Loader
import com.bumptech.glide.util.LruCache
import model.LoaderFactory
import model.LoaderRegistry
import model.ResourceLoader
import model.ResourceUriLoaders
import model.UriFetcherFactory
import org.json.JSONObject
import provision.CachedProviders
import remote.HttpLoader
import results.ResultFactory
import retrofit2.Q_2
import space.story.saver.video.downloader.DialogActionClickListener2
import space.story.saver.video.downloader.DialogDismissListener
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SavedGalleryActivity
import space.story.saver.video.downloader.waSaver.WAMediaItem
import storage.CorruptionHandler
import threads.MainThreadInfo
import wiring.LinkedFactory

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour and
 * [payload] holds the object that behaviour works on.
 */
class B_2 : ValueProvider, SuccessCallback, ConnectionListener, retrofit2.e_2, retrofit2.f_2, ActionModeCallback,
    com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks, LoaderFactory, UriFetcherFactory, DigestUpdater {

    /**
     * Fixed for the object's life; create branches on it, and the constructors use it to decide
     * what payload to build.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped; the constructor taking a kind and a Boolean never assigns it, so it
     * stays null there.
     */
    @JvmField
    var payload: Any? = null

    /**
     * General-purpose constructor for payloads supplied from outside, such as Resources for kind
     * 22, the gallery activity for the action-mode callbacks, or a ResultContinuation for the call
     * callbacks.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        payload = value
    }

    /**
     * Kind 8 keeps only the card as its payload.
     */
    constructor(layout: RelativeLayout?, card: MaterialCardView) {
        this.kind = 8
        this.payload = card
    }

    /**
     * Kind 5 starts from a fresh RectF with all four edges at zero.
     */
    constructor(view: GestureImageView) {
        this.kind = 5
        this.payload = RectF()
    }

    /**
     * Kind 0 holds the group's ViewGroupOverlay, which drawing code can add to without changing
     * the layout.
     */
    constructor(group: ViewGroup) {
        this.kind = 0
        this.payload = group.overlay
    }

    constructor(kind: Int, isAppTransferrability: Boolean) {
        this.kind = kind
    }

    /**
     * Kinds 20, 21, 24 and 26 get dedicated payloads, and every other kind gets an empty HashMap.
     * Trace for 24: it builds an inner B_2(21) whose payload is an LRU cache of size 500, and
     * create later passes that inner object to HttpLoader.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                this.payload = AtomicReference(Dispatchers.initial)
            }

            21 -> {
                this.payload = LruCache<Any, Any>(500L)
            }

            24 -> {
                this.payload = B_2(21)
            }

            26 -> {
                // Four bytes is exactly one Int, the only thing updateDigest ever writes into it.
                this.payload = ByteBuffer.allocate(4)
            }

            else -> {
                this.payload = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 1 builds a chain of cached providers over one ModuleFactory. The order of steps matters
     * because each later provider takes earlier ones as input: the second wraps the first, the
     * combined one joins the second and third, and the payload is the final cached
     * ProviderFactory.
     */
    constructor(config: ComponentConfig) {
        this.kind = 1
        val moduleFactory = ModuleFactory(config, 4)
        val firstProvider = CachedProviders.cache(com.google.android.play.core.appupdate.d_2(moduleFactory, 1))
        val secondProvider = CachedProviders.cache(LinkedFactory(moduleFactory, 18, firstProvider, false))
        val thirdProvider = CachedProviders.cache(com.google.android.play.core.appupdate.d_2(moduleFactory, 0))
        val combinedProvider = CachedProviders.cache(CombinedFactory(secondProvider, 4, thirdProvider, moduleFactory))
        this.payload = CachedProviders.cache(ProviderFactory(combinedProvider, 3))
    }

    /**
     * The file sits in the store's files directory and is only read here by readCachedSettings;
     * nothing in this class writes it.
     */
    constructor(store: FileStore) {
        this.kind = 6
        this.payload = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Encodes value through a context built from the encoders and null-handling flag in the
     * JsonEncoderConfig payload. The context is closed and its writer flushed before reading the
     * StringWriter, so buffered output is included. On IOException, whatever was written so far is
     * returned.
     */
    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config: JsonEncoderConfig = this.payload as JsonEncoderConfig
            val encoderContext = JsonEncoderContext(
                stringWriter,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            encoderContext.add(value)
            encoderContext.close()
            encoderContext.writer.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Passes silently only when the current thread's id equals the recorded main-thread id; any
     * other thread gets IllegalStateException.
     */
    fun requireMainThread() {
        if (Thread.currentThread().id == MainThreadInfo.threadId) {
            return
        }
        (this.payload as AtomicReference<*>).get() as Dispatcher
        throw IllegalStateException("Must be called on the main thread")
    }

    /**
     * Feeds the key bytes and then the Int as four big-endian bytes; for value 1 the digest
     * receives bs followed by 00 00 00 01. A null value returns before touching the digest. The
     * one shared buffer is locked, and its position is reset to 0 so every putInt writes indices 0
     * to 3 instead of overflowing on the second call.
     */
    override fun updateDigest(bs: ByteArray, value: Any?, digest: MessageDigest) {
        val intValue = value as Int? ?: return
        digest.update(bs)
        val buffer = this.payload as ByteBuffer
        synchronized(buffer) {
            buffer.position(0)
            digest.update(buffer.putInt(intValue).array())
        }
    }

    /**
     * Returns the payload itself, which must be a Type or null.
     */
    override fun d(): Type? {
        return this.payload as Type?
    }

    /**
     * Kind 22 wraps the Resources payload, kind 23 delegates back to this object, and any other
     * kind expects a B_2 payload, such as the inner kind-21 object that kind 24 creates.
     */
    override fun create(registry: LoaderRegistry): Loader {
        return when (this.kind) {
            22 -> ResourceLoader(this.payload as Resources, ResourceUriLoaders.defaultDelegate)
            23 -> DelegatingLoader(this)
            else -> HttpLoader(this.payload as B_2)
        }
    }

    /**
     * Shows delete and share even if the menu resource hides them; returning true lets the action
     * mode start.
     */
    override fun onCreateActionMode(mode: ActionModeHandle, menu: Menu): Boolean {
        mode.getMenuInflater().inflate(R.menu.memu_save_gallery, menu)
        menu.findItem(R.id.action_delete).setVisible(true)
        menu.findItem(R.id.action_share).setVisible(true)
        return true
    }

    /**
     * False tells the framework the menu was not changed on refresh.
     */
    override fun onPrepareActionMode(mode: ActionModeHandle, menu: Menu): Boolean {
        return false
    }

    /**
     * Both items act on the activity's current selection, show the same toast when it is empty,
     * and return true. Any other item returns false, leaving it to other handlers.
     */
    override fun onActionItemClicked(mode: ActionModeHandle, menuItem: MenuItem): Boolean {
        val savedGalleryActivity: SavedGalleryActivity = this.payload as SavedGalleryActivity
        val itemId: Int = menuItem.itemId
        if (itemId == R.id.action_delete) {
            if (!savedGalleryActivity.selectedItems.isEmpty()) {
                // Asks for confirmation first; what happens on yes or no is up to the listeners
                // given to the two buttons.
                val builder = AlertDialogBuilder(savedGalleryActivity, 0)
                builder.params.f = savedGalleryActivity.getString(R.string.wa_delete_dialog_title)
                val messageBuilder =
                    builder.setMessage(savedGalleryActivity.getString(R.string.wa_delete_dialog_description))
                messageBuilder.params.k = true
                messageBuilder.setPositiveButton(
                    savedGalleryActivity.getString(R.string.wa_yes),
                    DialogActionClickListener2(savedGalleryActivity, 0)
                )
                messageBuilder.setNegativeButton(
                    savedGalleryActivity.getString(R.string.wa_no),
                    DialogDismissListener(2)
                )
                messageBuilder.show()
            } else {
                Toast.makeText(
                    savedGalleryActivity,
                    savedGalleryActivity.getString(R.string.select_at_least_one),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        if (itemId == R.id.action_share) {
            if (!savedGalleryActivity.selectedItems.isEmpty()) {
                val intent: Intent = Intent("android.intent.action.SEND_MULTIPLE")
                intent.setType("*/*")
                val uris: ArrayList<Uri?> = java.util.ArrayList()
                val mediaItems: ArrayList<WAMediaItem>? = savedGalleryActivity.selectedItems
                var i: Int = 0
                // Files that no longer exist are skipped, so the URI list can be shorter than the
                // selection: with three selected and one deleted on disk, two URIs are sent.
                while (i < savedGalleryActivity.selectedItems.size) {
                    if ((mediaItems!![i] as WAMediaItem).file.exists()) {
                        // The authority must match a FileProvider declared as the package name
                        // plus ".provider", or FileProvider throws IllegalArgumentException.
                        val uri: Uri? = FileProvider.getUriForFile(
                            savedGalleryActivity as Context,
                            savedGalleryActivity.packageName + ".provider",
                            mediaItems[i]!!.file
                        )
                        uris.add(uri)
                    }
                    i++
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
                savedGalleryActivity.startActivity(
                    Intent.createChooser(
                        intent,
                        savedGalleryActivity.getString(R.string.wa_share)
                    )
                )
            } else {
                Toast.makeText(
                    savedGalleryActivity,
                    savedGalleryActivity.getString(R.string.select_at_least_one),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        return false
    }

    /**
     * Drops the activity's mode reference and clears the selection so the next action mode starts
     * empty. The adapter is refreshed only when items were actually cleared and an adapter exists.
     */
    override fun onDestroyActionMode(mode: ActionModeHandle) {
        (this.payload as SavedGalleryActivity).actionMode = null
        if (!(this.payload as SavedGalleryActivity).selectedItems.isEmpty()) {
            (this.payload as SavedGalleryActivity).selectedItems.clear()
            if (null != (this.payload as SavedGalleryActivity).adapter) {
                (this.payload as SavedGalleryActivity).adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Logs first, then posts the event to the dispatcher's handler so listeners run on that
     * handler's thread; with no handler the event is only logged.
     */
    fun onAudioSinkError(e: Exception?) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher: EventDispatcher = (this.payload as AudioRenderer).eventDispatcher
        val handler: Handler? = eventDispatcher.handler as Handler?
        if (null != handler) {
            handler.post(EventRunnable(6, eventDispatcher, e))
        }
    }

    /**
     * Returns the future at once, before the call completes; the callback enqueued with it fills
     * in the outcome later.
     */
    override fun g(call: retrofit2.w_2): Any {
        val future = retrofit2.g_2(call)
        call.enqueue(s_2(future, 16))
        return future
    }

    override fun get(): Any? {
        // The payload must be a ValueHolder whose value is a Context.
        val appContext: Context = (this.payload as ValueHolder).value as Context
        return androidx.datastore.preferences.core.f_2.a(
            CorruptionHandler(com.google.firebase.sessions.q_2.c),
            com.google.firebase.sessions.s_2(appContext)
        )
    }

    /** Reads the cached Crashlytics settings, or returns null if the file is missing or unreadable. */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        // Declared outside the try so finally can close it; on the missing-file path it is still
        // null when closeOrLog runs.
        var stream: FileInputStream? = null
        try {
            val settingsFile = this.payload as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            return JSONObject(CommonUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * Failure path: the throwable is wrapped by ResultFactory.failure before resuming, while r
     * resumes with the raw response. The continuation therefore receives either a response or a
     * failure wrapper.
     */
    override fun k(call: retrofit2.w_2, t: Throwable?) {
        (this.payload as ResultContinuation).resume(ResultFactory.failure(t))
    }

    override fun r(call: retrofit2.w_2, response: Any?) {
        (this.payload as ResultContinuation).resume(response)
    }

    /**
     * The list's element type is never checked; a result that is not a List throws
     * ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        com.sangcomz.fishbun.ui.picker.j_2.a(
            this.payload as com.sangcomz.fishbun.ui.picker.j_2?,
            result as List<Nothing>
        )
    }

    /**
     * Builds a fetcher for this uri from the ContentResolver payload.
     */
    override fun createFetcher(uri: Uri?): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(this.payload as ContentResolver?, uri, 0)
    }

    /**
     * Connection events are forwarded unchanged to the payload object.
     */
    override fun onConnected() {
        (this.payload as com.google.android.gms.common.api.e_2).onConnected()
    }

    override fun onConnectionSuspended(cause: Int) {
        (this.payload as com.google.android.gms.common.api.e_2).onConnectionSuspended(cause)
    }

    /** Kind 18 (HomeFragment) hears the web login page scroll; no body for it is left in the app. */
    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {}

    override fun onDownMotionEvent() {}

    override fun onUpOrCancelMotionEvent(scrollState: com.github.ksoichiro.android.observablescrollview.ScrollState?) {}

    fun draw(canvas: Canvas) {}
}
