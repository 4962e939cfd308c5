package com.google.android.material.textfield

/** A marker the merged M0_2 carries; no member of it is called. */
interface y_2
