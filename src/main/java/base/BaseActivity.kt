package base

import androidx.appcompat.app.AppCompatActivity

/** The intro screens' base activity; screenType tells which kind of intro screen it is. */
open class BaseActivity(val screenType: Int) : AppCompatActivity()
