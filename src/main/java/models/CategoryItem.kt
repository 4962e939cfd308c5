package models

import androidx.annotation.DrawableRes

/** One choice of an intro list: its picture and name. */
data class CategoryItem(@DrawableRes val image: Int, val name: String)
