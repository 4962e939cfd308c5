package selection

// The highlights screen's selection mode.
typealias SelectionMode = androidx.appcompat.view.ActionMode
