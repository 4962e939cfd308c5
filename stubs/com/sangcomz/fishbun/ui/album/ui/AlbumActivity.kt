// Stand-in for FishBun's album screen (io.github.sangcomz:fishbun is not served here). It shows no
// UI: it returns the picture it is given (the intent's data) or else the newest image in
// MediaStore, as FishBun returns picks: a Uri list under "intent_path".
package com.sangcomz.fishbun.ui.album.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

class AlbumActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picked = intent.data ?: newestImage()
        if (picked != null) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("intent_path", arrayListOf(picked)))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun newestImage(): Uri? = try {
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use {
            if (it.moveToFirst()) ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) else null
        }
    } catch (e: Exception) {
        null
    }
}
