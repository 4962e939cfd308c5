package actions

import android.view.Menu
import android.view.MenuItem

/** An action mode's four steps under the names the merged classes give them. */
interface ModeCallback {
    fun onCreateMode(mode: Mode?, menu: Menu?): Boolean
    fun onPrepareMode(mode: Mode?, menu: Menu?): Boolean
    fun onItemClicked(mode: Mode?, menuItem: MenuItem?): Boolean
    fun onDestroyMode(mode: Mode?)
}
