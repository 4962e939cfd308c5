package app.base

/** The intro screens' base activity, under the package some files name it by. */
typealias BaseActivity = base.BaseActivity
