package com.sangcomz.fishbun

/** The image picker's settings (fishbun's Fishton), as DownloadTask reads them. */
object d_2 {
    @JvmField var m: Any? = null
    @JvmField var n: Any? = null
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null
    @JvmField var t: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i_2: Any? = null
    @JvmField var p: Any? = null
    @JvmField var c: Any? = null
    @JvmField var w: Any? = null
}
