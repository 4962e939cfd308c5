package com.google.android.play.core.appupdate

/** A Play Core provider under its shrunk name: [kind] picks what it provides from [module]. */
class d_2(val module: Any?, val kind: Int)
