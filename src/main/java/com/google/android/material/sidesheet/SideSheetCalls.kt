package com.google.android.material.sidesheet

import androidx.customview.widget.ViewDragHelper

/** The behavior's drag helper and internal state change, package-private in the library. */
val SideSheetBehavior<*>.i: ViewDragHelper? get() = viewDragHelper
fun SideSheetBehavior<*>.x(state: Int) = setStateInternal(state)
