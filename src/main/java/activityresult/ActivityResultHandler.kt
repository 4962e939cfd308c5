package activityresult

import androidx.activity.result.ActivityResultCallback

/** The app's name for androidx's activity-result callback. */
interface ActivityResultHandler<O> : ActivityResultCallback<O>
