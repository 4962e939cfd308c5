package model

import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/** A Glide model loader. */
interface Loader

/** Finds the loaders a factory builds on. */
interface LoaderRegistry

/** Builds a model loader. */
interface LoaderFactory {
    fun create(registry: LoaderRegistry): Loader
}

/** Gives the fetcher of a uri's data. */
interface UriFetcherFactory {
    fun createFetcher(uri: Uri?): DataFetcher<*>
}

/** Loads uris through the fetchers [factory] gives. */
class DelegatingLoader(val factory: UriFetcherFactory) : Loader

/** Loads resource ids as android.resource uris, through [uriLoader]. */
class ResourceLoader(val resources: Resources, val uriLoader: Loader) : Loader

/** The loader resource uris go to when no other is set. */
object ResourceUriLoaders {
    @JvmField
    val defaultDelegate: Loader = object : Loader {}
}
