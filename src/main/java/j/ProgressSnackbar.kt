package j

// The stories grid's selection mode.
typealias ProgressSnackbar = androidx.appcompat.view.ActionMode
