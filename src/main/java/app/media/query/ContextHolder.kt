package app.media.query

import android.content.ContentResolver

/** Gives the media-store queries the resolver they read from. */
class ContextHolder(@JvmField val contentResolver: ContentResolver)
