package closeables

// A resource that is closed once done with (closed quietly by CommonUtils.closeQuietly).
interface CloseableResource : AutoCloseable
