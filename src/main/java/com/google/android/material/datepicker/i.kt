package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat

/** A date field's text watcher: the field [a], its format [c]; a() runs after an invalid date is shown. */
abstract class i(@JvmField val a: TextInputLayout, @JvmField val c: DateFormat) {
    abstract fun a()
}
