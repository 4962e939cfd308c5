package lifecycle

/** Glide's lifecycle, whose start, stop and destroy are passed to its listeners. */
typealias LifecycleSource = com.bumptech.glide.manager.Lifecycle
