package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

/** Glide's DataFetcher under its shrunk name. */
typealias e_2 = DataFetcher<*>

/** Glide's local-uri fetchers under R8's name: kind 1 streams, others give file descriptors. */
fun a_2(resolver: ContentResolver?, uri: Uri?, kind: Int): e_2 = n(kind, uri!!, resolver!!)
