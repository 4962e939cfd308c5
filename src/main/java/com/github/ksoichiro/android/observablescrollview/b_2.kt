package com.github.ksoichiro.android.observablescrollview

/** The scroll view callbacks under their shrunk name. */
typealias b_2 = ObservableScrollViewCallbacks
