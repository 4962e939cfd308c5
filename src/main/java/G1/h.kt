package G1

import android.graphics.Bitmap
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions

/** Glide's RequestOptions under its R8 name. */
class h : RequestOptions() {
    /** Glide's scaleOnlyTransform: downsample with [strategy], then apply [transformation]. */
    fun q(strategy: DownsampleStrategy, transformation: Transformation<Bitmap>, isTransformationRequired: Boolean): RequestOptions {
        val options = downsample(strategy)
        return if (isTransformationRequired) options.transform(transformation) else options.optionalTransform(transformation)
    }

    /** Glide's diskCacheStrategy. */
    fun g(strategy: DiskCacheStrategy): RequestOptions = diskCacheStrategy(strategy)

    /** Glide's set: an option and its value. */
    fun <T : Any> s(option: Option<T>, value: T): RequestOptions = set(option, value)
}
