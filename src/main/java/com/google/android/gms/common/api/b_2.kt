package com.google.android.gms.common.api

/** The client API a TaggedHolder of tag 17 ("ClientTelemetry.API") names. */
class b_2
