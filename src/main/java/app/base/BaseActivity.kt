package app.base

/** The intro screens' base activity, under the package some files name it by (Java code sees it as a class). */
abstract class BaseActivity(screenType: Int) : base.BaseActivity(screenType)
