/*
 * Inflates the instructions layout, confirms that a container and four step text views are
 * present, and fills each step with HTML whose highlighted phrases come from string resources. A
 * missing view stops creation with an exception that names the first absent resource.
 */
package space.story.saver.video.downloader.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R

class InstructionsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instructions, container, false)
        // id of the first required child view that could not be found
        var missingId = R.id.instagram_layout
        // The checks run in order, and missingId is moved on just before each lookup, so on
        // failure it holds the ID whose lookup returned null; for example, if stepNew2 is absent,
        // missingId ends as R.id.stepNew2.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.instagram_layout) != null) {
            missingId = R.id.stepNew1
            val stepNew1 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.stepNew1)
            if (stepNew1 != null) {
                missingId = R.id.stepNew2
                val stepNew2 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.stepNew2)
                if (stepNew2 != null) {
                    missingId = R.id.stepWa1
                    val stepWa1 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.stepWa1)
                    if (stepWa1 != null) {
                        missingId = R.id.stepWa2
                        val stepWa2 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.stepWa2)
                        if (stepWa2 != null) {
                            // The cast assumes the inflated root is a ScrollView; any other root
                            // type throws ClassCastException here.
                            val root = view as ScrollView
                            // Flag 0 is the legacy HTML mode; the font tags color only the
                            // resource text, while the numbering and connectors such as " & " keep
                            // the default color.
                            stepNew1.text = Html.fromHtml(
                                "1. <font color='#de4143'>" + getString(R.string.open_the_post) + "</font>"
                                        + " & " + "<font color='#de4143'>" + getString(R.string.copy_link) + "</font>" + " Link", 0
                            )
                            stepNew2.text = Html.fromHtml(
                                "2. Open <font color='#de4143'>" + getString(R.string.app_name) + "</font>"
                                        + " & " + "<font color='#de4143'>" + getString(R.string.paste_link) + "</font>", 0
                            )
                            stepWa1.text = Html.fromHtml(
                                "1. <font color='#de4143'>" + getString(R.string.open_the_post) + "</font>", 0
                            )
                            // This step puts the literal word To between the two colored resource
                            // strings.
                            stepWa2.text = Html.fromHtml(
                                "2. <font color='#de4143'>" + getString(R.string.share_to) + "</font>" + " To "
                                        + "<font color='#de4143'>" + getString(R.string.app_name) + "</font>", 0
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the numeric ID into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
