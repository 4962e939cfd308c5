package app.ui.binding

/** The included toolbar's binding, under the name the collage result screen imports. */
typealias ToolbarBinding = toolbar.ToolbarBinding
