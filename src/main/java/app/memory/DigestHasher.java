/*
 * Pairs a MessageDigest supplied by the caller with a DigestCache and returns that cache through
 * the Hasher interface.
 */
package app.memory;

import androidx.annotation.NonNull;

import digest.DigestCache;
import digest.Hasher;

import java.security.MessageDigest;

public final class DigestHasher implements Hasher {
    public final @NonNull MessageDigest digest;
    /**
     * Created with each instance, so every DigestHasher hands out its own cache and none is
     * shared.
     */
    public final DigestCache digestCache = new DigestCache();

    public DigestHasher(@NonNull MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final DigestCache getDigestCache() {
        return this.digestCache;
    }
}
