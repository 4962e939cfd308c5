package storage

/** Replaces a store's data with what [produceNewData] gives when the stored file is corrupt. */
class CorruptionHandler(val produceNewData: Any?)
