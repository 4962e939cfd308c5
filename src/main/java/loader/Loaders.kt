package loader

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/** A model loader: it gives data fetchers for models. */
interface Loader<M, D>

/** Makes loaders, from other loaders where needed; release frees it. */
interface LoaderFactory {
    fun build(factory: MultiLoaderFactory): Loader<*, *>
    fun release()
}

/** Finds the loader for a model and data class. */
interface MultiLoaderFactory {
    fun build(model: Class<*>, data: Class<*>): Loader<*, *>
}

/** Gives a fetcher for an asset path. */
interface AssetFetcherSource {
    fun buildAssetFetcher(manager: AssetManager, s: String): DataFetcher<*>
}

/** Gives a fetcher for a content uri. */
interface UriFetcherSource {
    fun buildUriFetcher(uri: Uri): DataFetcher<*>
}

/** Loads asset and resource uris: from the asset manager, or resources through another loader. */
class AssetResourceLoader private constructor(val source: Any, val next: Any?, val kind: Int) : Loader<Uri, Any> {
    constructor(manager: AssetManager, kind: Int, fetchers: AssetFetcherSource) : this(manager, fetchers, kind)
    constructor(resources: Resources, uriLoader: Loader<*, *>) : this(resources, uriLoader, 1)
}

/** Loads content uris through the fetcher source. */
class ContentUriLoader(val fetchers: UriFetcherSource) : Loader<Uri, Any>
