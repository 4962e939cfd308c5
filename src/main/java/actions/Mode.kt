package actions

/** Appcompat's action mode (the same type as action.SelectionMode). */
typealias Mode = action.SelectionMode
