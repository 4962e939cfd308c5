package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri

/** Glide's asset-path fetchers under R8's name: kind 1 streams, others give file descriptors. */
fun k_2(manager: AssetManager, path: String, kind: Int): DataFetcher<*> =
    if (kind == 1) StreamAssetPathFetcher(manager, path) else FileDescriptorAssetPathFetcher(manager, path)

/** Glide's local-uri fetchers under R8's name: kind 1 streams, others give file descriptors. */
fun n(kind: Int, uri: Uri, resolver: ContentResolver): DataFetcher<*> =
    if (kind == 1) StreamLocalUriFetcher(resolver, uri) else FileDescriptorLocalUriFetcher(resolver, uri)
