package tabs

import com.google.android.material.tabs.TabLayout

/** Material's tab listener and tab, under the names the tab listener uses. */
typealias OnTabChangeListener = TabLayout.OnTabSelectedListener
typealias TabEntry = TabLayout.Tab
