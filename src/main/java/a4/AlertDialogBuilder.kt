package a4

/** The app's alert-dialog builder (a4.b_2), under the name the selection listener imports. */
typealias AlertDialogBuilder = b_2
