package digest

/** The state check a pooled digest carries (Glide's StateVerifier role). */
class DigestCache
