package com.google.android.material.internal

import android.view.View
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

// The rows and holders of adapter i's navigation-menu mode, under R8's names.

/** A row holder. */
abstract class p_2(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The holder of a menu item row. */
class o_2(itemView: View) : p_2(itemView)

/** The holder of a subheader, separator or header row. */
class g_2(itemView: View) : p_2(itemView)

/** The header row. */
class j_2

/** A separator row: [a] its top padding, [b] its bottom padding. */
class l_2(@JvmField val a: Int, @JvmField val b: Int)

/** A menu item row: [a] the item, [b] whether it keeps an empty icon space. */
class m_2(@JvmField val a: MenuItemImpl) {
    @JvmField
    var b: Boolean = false
}

/** Tells accessibility a row's place in the list, separators and the header not counted. */
class h(val adapter: i, val position: Int, val isHeader: Boolean) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val rows = adapter.items as ArrayList<*>
        val index = (0 until position).count { rows[it] is m_2 }
        info.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(index, 1, 1, 1, isHeader, host.isSelected)
        )
    }
}
