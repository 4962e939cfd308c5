package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of the collage result screen (activity_cm_result), built by CMResultActivity. */
class ActivityCmResultBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val openButton: MaterialButton,
    @JvmField val shareButton: MaterialButton,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val resultImage: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
