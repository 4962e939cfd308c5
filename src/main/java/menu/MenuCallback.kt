package menu

import androidx.appcompat.view.menu.MenuBuilder

/** A menu's item callback (the menu reports its item selections to it). */
typealias MenuCallback = MenuBuilder.Callback

typealias MenuModel = MenuBuilder
