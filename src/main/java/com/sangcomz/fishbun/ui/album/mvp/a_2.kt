package com.sangcomz.fishbun.ui.album.mvp

import loading.AlbumLoadCallback

/** Hands the loaded [albums] to [callback]; posted by [presenter] to the UI thread. */
class a_2(private val albums: List<Any?>, private val presenter: b_2, private val callback: AlbumLoadCallback) : Runnable {
    override fun run() {
        callback.onAlbumsLoaded(albums)
    }
}
