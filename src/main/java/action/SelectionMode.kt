/*
 * Lets an implementer write the four action-mode steps under the app's own names. Each appcompat
 * callback passes its arguments on unchanged and returns the result of the matching method, so
 * only the four abstract methods need bodies.
 */
package action

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode

/** An action-mode callback under the names the app gives its four steps. */
interface SelectionModeCallback : ActionMode.Callback {
    fun onCreateMode(mode: ActionMode, menu: Menu): Boolean
    fun onPrepareMode(mode: ActionMode, menu: Menu): Boolean
    fun onModeItemClicked(mode: ActionMode, item: MenuItem): Boolean
    fun onDestroyMode(mode: ActionMode)

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = onCreateMode(mode, menu)
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = onPrepareMode(mode, menu)
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = onModeItemClicked(mode, item)
    override fun onDestroyActionMode(mode: ActionMode) = onDestroyMode(mode)
}
