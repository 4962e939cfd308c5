package com.sangcomz.fishbun.ui.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A plain list row holder (R8 placed the app's one here). */
class e_2(view: View) : RecyclerView.ViewHolder(view)
