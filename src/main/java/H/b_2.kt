package H

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat (R8 placed it in package H): a = checkSelfPermission. */
object b_2 {
    @JvmStatic fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
