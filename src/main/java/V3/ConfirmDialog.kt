package V3

/** The app's plain dialog, under the name the selection listener imports. */
typealias ConfirmDialog = dialogs.ConfirmDialog
