/*
 * Three intro pages share one fragment. It inflates a_intro_slide and fills its two TextViews from
 * the string resource ids given to the constructor; each subclass only fixes those ids.
 */
package slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import space.story.saver.video.downloader.R

/** One intro slide: a title and a line of text (layout a_intro_slide). */
open class IntroSlide(private val title: Int, private val text: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.a_intro_slide, container, false)
        view.findViewById<TextView>(R.id.slideTitle).setText(title)
        view.findViewById<TextView>(R.id.slideText).setText(text)
        return view
    }
}

/**
 * Each page is a no-argument subclass because fragments are recreated through an empty
 * constructor, which IntroSlide lacks.
 */
class IntroSlide1 : IntroSlide(R.string.a_slide1_title, R.string.a_slide1_text)

class IntroSlide2 : IntroSlide(R.string.a_slide2_title, R.string.a_slide2_text)

class IntroSlide3 : IntroSlide(R.string.a_slide3_title, R.string.a_slide3_text)
