package e

import androidx.activity.result.ActivityResultLauncher

/** An activity-result launcher taking inputs of type I. */
typealias b_2<I> = ActivityResultLauncher<in I>
