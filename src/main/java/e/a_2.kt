package e

import androidx.activity.result.ActivityResultCallback

// An activity-result callback taking any result type.
interface a_2 : ActivityResultCallback<Any?>
