/*
 * Maps the short member names that adapter i uses onto the real properties and methods of
 * NavigationMenuPresenter, MenuBuilder, MenuItemImpl and NavigationMenuItemView. Each extension
 * forwards one call and keeps no state of its own. Every getter reads the underlying value again
 * on each access, so it follows later changes on the presenter or the menu.
 */
package com.google.android.material.internal

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.SubMenuBuilder

// The shrunk member names adapter i reads off Material's navigation menu classes, handed on to
// Material 1.9's own fields and methods.

internal val NavigationMenuPresenter.b: LinearLayout get() = headerLayout
internal val NavigationMenuPresenter.c: MenuBuilder get() = menu
internal val NavigationMenuPresenter.f: LayoutInflater get() = layoutInflater
internal val NavigationMenuPresenter.g: Int get() = subheaderTextAppearance
internal val NavigationMenuPresenter.h: ColorStateList? get() = subheaderColor
internal val NavigationMenuPresenter.i: Int get() = textAppearance
/** Material 1.9 has no switch for bold checked-item text: its items keep their text style. */
internal val NavigationMenuPresenter.j: Boolean get() = false
internal val NavigationMenuPresenter.k: ColorStateList? get() = textColor
internal val NavigationMenuPresenter.l: ColorStateList? get() = iconTintList
internal val NavigationMenuPresenter.m: Drawable? get() = itemBackground
internal val NavigationMenuPresenter.n: Drawable? get() = itemForeground
internal val NavigationMenuPresenter.o: Int get() = itemHorizontalPadding
internal val NavigationMenuPresenter.p: Int get() = itemVerticalPadding
internal val NavigationMenuPresenter.q: Int get() = itemIconPadding
internal val NavigationMenuPresenter.r: Int get() = itemIconSize
internal val NavigationMenuPresenter.s: Int get() = dividerInsetStart
internal val NavigationMenuPresenter.t: Int get() = dividerInsetEnd
internal val NavigationMenuPresenter.u: Int get() = subheaderInsetStart
internal val NavigationMenuPresenter.v: Int get() = subheaderInsetEnd
internal val NavigationMenuPresenter.w: Boolean get() = hasCustomItemIconSize
internal val NavigationMenuPresenter.y: Int get() = itemMaxLines
internal val NavigationMenuPresenter.A: Int get() = paddingSeparator
internal val NavigationMenuPresenter.N: View.OnClickListener get() = onClickListener

internal fun MenuBuilder.l(): ArrayList<MenuItemImpl> = visibleItems
/**
 * Builds a new list of every item by index, from 0 to size() - 1, hidden items included, unlike
 * l(), which returns only visibleItems. An empty menu gives an empty list.
 */
internal val MenuBuilder.f: List<MenuItem> get() = (0 until size()).map { getItem(it) }

/**
 * setExclusiveCheckable makes the item check like a radio button within its group.
 */
internal fun MenuItemImpl.f(exclusive: Boolean) = setExclusiveCheckable(exclusive)
/**
 * The cast throws if the item has no submenu, since null is not a SubMenuBuilder.
 */
internal val MenuItemImpl.o: SubMenuBuilder get() = subMenu as SubMenuBuilder
internal val MenuItemImpl.b: Int get() = groupId
internal val MenuItemImpl.e: CharSequence? get() = title

/**
 * Passes 0 as the menu type to initialize.
 */
internal fun NavigationMenuItemView.c(item: MenuItemImpl) = initialize(item, 0)
/** Material 1.9 has no bold checked-item text to switch (see NavigationMenuPresenter.j). */
internal fun NavigationMenuItemView.setTextAppearanceActiveBoldEnabled(enabled: Boolean) {}
