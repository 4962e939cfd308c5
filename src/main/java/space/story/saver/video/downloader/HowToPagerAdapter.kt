package space.story.saver.video.downloader

import G0.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class HowToPagerAdapter(private val activity: HowToActivity) : a_2() {

    // Return the total number of pages based on LayoutStyle enum entries
    override fun c(): Int {
        return LayoutStyle.values().size
    }

    // Instantiate the item view for a given position in the ViewPager
    override fun e(container: ViewPager, position: Int): Any {
        // Get the LayoutStyle at the current position
        val layoutStyle = LayoutStyle.values()[position]

        // Inflate the corresponding layout from the LayoutStyle
        val view = LayoutInflater.from(activity).inflate(
            layoutStyle.layoutResId, container, false
        ) as ViewGroup

        // Add the view to the container
        container.addView(view)

        // Return the created view
        return view
    }

    // Determine if a view is associated with the given object
    override fun f(view: View, obj: Any): Boolean {
        return view == obj
    }

    // Remove the view from the container when it is destroyed
    override fun a(container: ViewPager, obj: Any) {
        container.removeView(obj as View)
    }

}
