package com.google.android.exoplayer2

/** R8 name of ExoPlayer's analytics event time, as the playback metrics keep it. */
typealias v0_2 = com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
