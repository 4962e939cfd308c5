package fonts

import com.google.android.gms.internal.measurement.C1_2
import java.util.concurrent.Executor

/** Loads a font and reports to the callback. */
interface FontLoader {
    fun load(callback: LoadCallback)
}

/** A font request's loader: [executor] (set under [lock]) runs the fetch. */
abstract class FontRequestLoader : FontLoader {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null
}

/** Reports a load to [callback]; [executor] is shut down once it has done. */
class LoadCallback(@JvmField val callback: C1_2, @JvmField val executor: java.util.concurrent.ThreadPoolExecutor) {
    fun onLoaded(metadata: Any) {
        try { callback.i(metadata) } finally { executor.shutdown() }
    }

    fun onFailed(t: Throwable) {
        try { callback.h(t) } finally { executor.shutdown() }
    }
}

/** A font config found on the device: [b] loads it. */
class FontConfig(@JvmField val b: FontRequestLoader)

/** Loads the emoji font of [config] through EmojiCompat, on the executor if one is set. */
class EmojiCompatLoader(private val config: androidx.emoji2.text.EmojiCompat.Config) : FontRequestLoader() {
    override fun load(callback: LoadCallback) {
        val run = Runnable {
            config.registerInitCallback(object : androidx.emoji2.text.EmojiCompat.InitCallback() {
                override fun onInitialized() = callback.onLoaded(androidx.emoji2.text.EmojiCompat.get())
                override fun onFailed(throwable: Throwable?) = callback.onFailed(throwable ?: RuntimeException("EmojiCompat load failed"))
            })
            androidx.emoji2.text.EmojiCompat.init(config)
        }
        synchronized(lock) { executor }?.execute(run) ?: run.run()
    }
}
