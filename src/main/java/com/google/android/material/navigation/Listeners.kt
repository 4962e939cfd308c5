package com.google.android.material.navigation

/** R8 names of the navigation listener interfaces (both have onNavigationItemSelected). */
typealias k_2 = NavigationBarView.OnItemSelectedListener
typealias o_2 = NavigationView.OnNavigationItemSelectedListener
