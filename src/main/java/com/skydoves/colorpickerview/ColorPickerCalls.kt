package com.skydoves.colorpickerview

import android.graphics.Point

/** The picker's flag-view update after a colour change; private in the library, so reached by reflection. */
fun ColorPickerView.d(point: Point) {
    ColorPickerView::class.java.getDeclaredMethod("notifyToFlagView", Point::class.java)
        .apply { isAccessible = true }
        .invoke(this, point)
}
