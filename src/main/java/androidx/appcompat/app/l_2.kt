package androidx.appcompat.app

/** Appcompat's AppCompatCallback (told when a support action mode starts and finishes). */
typealias l_2 = AppCompatCallback
