package cachekey

import java.security.MessageDigest

/** Feeds an option's key bytes and value into a cache-key digest. */
interface DigestUpdater {
    fun updateDigest(bs: ByteArray, value: Any?, digest: MessageDigest)
}
