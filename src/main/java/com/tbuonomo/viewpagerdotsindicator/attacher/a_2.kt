package com.tbuonomo.viewpagerdotsindicator.attacher

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** Told by the attached pager when its pages change; redraws the indicator's dots. */
class a_2(private val indicator: DotsIndicator) {
    fun onChanged() = indicator.refreshDots()
}
