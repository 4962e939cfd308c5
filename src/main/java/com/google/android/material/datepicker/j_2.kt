package com.google.android.material.datepicker

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focus listeners, picked by kind. 3: the home page's link field; when it loses focus the soft
 * keyboard is hidden, as the page does before a download.
 */
class j_2(@JvmField val a: Any?, @JvmField val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
