package load

import java.io.IOException

/** What a load left behind: the exception it hit, if any. */
class LoadResult {
    @JvmField var exception: IOException? = null
}
