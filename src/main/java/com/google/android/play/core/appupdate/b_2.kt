package com.google.android.play.core.appupdate

// Material's corner treatment of a shape, as R8 left it in this package.
typealias b_2 = com.google.android.material.shape.CornerTreatment
