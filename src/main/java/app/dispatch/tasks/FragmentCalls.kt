package app.dispatch.tasks

import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment

// The fragment's enter-transition callback is not public; none is tracked here.
internal val Fragment.enterTransitionCallback: SharedElementCallback? get() = null
