package widget

// The gallery picker's selection mode.
typealias ProgressSnackbar = androidx.appcompat.view.ActionMode
