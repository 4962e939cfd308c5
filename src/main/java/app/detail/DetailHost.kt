package app.detail

/** The image-loading host (FishBun's ImageAdapter role) that the detail pager is built with. */
interface DetailHost
