package actions

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode

/** An action mode's four steps under the names the merged classes give them. */
interface ModeCallback {
    fun onCreateMode(mode: ActionMode?, menu: Menu?): Boolean
    fun onPrepareMode(mode: ActionMode?, menu: Menu?): Boolean
    fun onItemClicked(mode: ActionMode?, menuItem: MenuItem?): Boolean
    fun onDestroyMode(mode: ActionMode?)
}
