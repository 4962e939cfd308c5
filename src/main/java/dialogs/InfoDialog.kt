package dialogs

/** The profile page's info dialog is the app's plain dialog. */
typealias InfoDialog = ConfirmDialog
