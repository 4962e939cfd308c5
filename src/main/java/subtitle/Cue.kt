package subtitle

/** ExoPlayer's Cue under the name the merged class uses. */
typealias Cue = com.google.android.exoplayer2.text.Cue
