package app.contracts

/** The activity-result callback under R8's name (the profile-picture maker's result handlers). */
typealias a_2<T> = androidx.activity.result.ActivityResultCallback<T>
