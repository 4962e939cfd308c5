package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

/** Glide's local-uri fetchers under R8's name: kind 1 streams, others give file descriptors. */
fun a_2(resolver: ContentResolver?, uri: Uri?, kind: Int): DataFetcher<*> = n(kind, uri!!, resolver!!)
