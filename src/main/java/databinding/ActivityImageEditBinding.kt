package databinding

/** The photo editor's binding under the name its action listener reads (layout activity_image_edit). */
typealias ActivityImageEditBinding = app.ui.binding.ColorPickerBinding
