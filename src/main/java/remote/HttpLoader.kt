package remote

import model.Loader

/** Loads http urls; [modelCache] keeps the urls seen last. */
class HttpLoader(val modelCache: Any?) : Loader
