package l0

/** R8 name of the view-model creation extras. */
typealias b_2 = androidx.lifecycle.viewmodel.CreationExtras
