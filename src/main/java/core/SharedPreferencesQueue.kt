package core

import android.content.SharedPreferences
import java.util.ArrayDeque

/** A queue of strings kept in shared preferences under [queueName], each item followed by [itemSeparator]. */
interface SharedPreferencesQueue {
    val internalQueue: ArrayDeque<String>
    val sharedPreferences: SharedPreferences
    val queueName: String
    val itemSeparator: String
}
