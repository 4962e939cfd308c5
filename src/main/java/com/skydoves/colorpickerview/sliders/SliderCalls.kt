package com.skydoves.colorpickerview.sliders

import android.widget.ImageView

/** The slider's selector view and size, protected in the library. */
val BrightnessSlideBar.i: ImageView get() = selector
val BrightnessSlideBar.selectorSize: Int get() = getSelectorSize()
