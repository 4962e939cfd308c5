package builders

/** The home page's dialogs are built with AppCompat's AlertDialog builder under this name. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
