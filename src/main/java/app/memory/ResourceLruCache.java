/*
 * LRU cache of Resource values that weighs each entry by the resource's own size and reports
 * evictions to the owning Engine's listener.
 */
package app.memory;

import androidx.annotation.Nullable;

import lru.LruCache;

import util.Engine;
import util.Resource;

public final class ResourceLruCache extends LruCache {
    /**
     * Assigned after construction; while it is null, evictions still happen but nothing is
     * notified.
     */
    public Engine owner;

    public ResourceLruCache(long maxMemoryCacheSize) {
        super(maxMemoryCacheSize);
    }

    @Override
    public final int getSize(@Nullable Object item) {
        Resource resource = (Resource) item;
        // A null entry counts as size 1, so it still uses part of the memory budget.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, @Nullable Object item) {
        Resource resource = (Resource) item;
        // Both checks are needed: without an owner there is no listener to call, and a null item
        // has nothing to report.
        if (owner != null && resource != null) {
            owner.listener.onResourceRemoved(resource, true);
        }
    }
}
