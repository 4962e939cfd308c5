package qualifiers

/** Qualifiers of the four executors a component container offers. */
annotation class BlockingQualifier
annotation class BackgroundQualifier
annotation class LightweightQualifier
annotation class LiteQualifier
