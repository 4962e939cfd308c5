/*
 * Keeps the hashtag input in sync with a toggle: checking appends the hashtag, unchecking removes
 * it, and the result replaces the input text.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.widget.CompoundButton

class HashtagToggleListener (
    private val activity: EditHashtagActivity,
    private val hashtag: String
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        var hashTagString = activity.binding.hashtagInput.text.toString()

        // Ensures a trailing space so each tag ends in one; for example "#a" checked with "#b"
        // becomes "#a ", then "#a  #b ", then "#a #b ".
        if (hashTagString.isEmpty() || hashTagString.substring(hashTagString.length - 1).toString() != " ") {
            hashTagString = "$hashTagString ";
        }

        if (!isChecked) {
            hashTagString = hashTagString.replace("${hashtag} ", "")
            hashTagString = hashTagString.replace("  ", " ")

            activity.binding.hashtagInput.setText(hashTagString)
        } else {
            hashTagString = "$hashTagString ${hashtag} "
            hashTagString = hashTagString.replace("  ", " ")

            activity.binding.hashtagInput.setText(hashTagString)
        }
    }
}
