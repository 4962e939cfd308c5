package com.google.android.exoplayer2

typealias F0 = PlayerMessage
