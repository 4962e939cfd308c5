package fontcallbacks

/** AndroidX's font request callback under the name the merged classes use. */
typealias FontCallback = androidx.core.provider.FontsContractCompat.FontRequestCallback
