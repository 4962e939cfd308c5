package digest

/** A pooled object holding a message digest (Glide's FactoryPools.Poolable role). */
interface Hasher {
    fun getDigestCache(): DigestCache
}
