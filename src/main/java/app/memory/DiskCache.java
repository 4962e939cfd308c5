/*
 * Contract for finding the cache file that belongs to a key and for writing an entry under a key.
 */
package app.memory;

import androidx.annotation.NonNull;

import app.callbacks.LanguageBinding;

import java.io.File;

import keys.Key;

public interface DiskCache {
    File cacheFileFor(@NonNull Key key);
    void write(@NonNull Key key, @NonNull LanguageBinding writer);
}
