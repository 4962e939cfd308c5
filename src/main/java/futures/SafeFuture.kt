package futures

import com.google.common.util.concurrent.ListenableFuture

/** The future a Completer settles. */
class SafeFuture(val completer: Completer, val delegate: ResolvableFuture = ResolvableFuture()) :
    ListenableFuture<Any?> by delegate
