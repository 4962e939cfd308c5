/*
 * Routes TextWatcher callbacks by mode and casts target to the host that the mode expects, so a
 * wrong target type throws ClassCastException. In mode 0, each change to the home URL field
 * switches between showContent and showLoading, depending on whether the text fits the current
 * platform. Modes 1 and 2 turn spaces into commas after each edit and move the cursor to the end.
 * Mode 1 also restores the default theme and category hashtag lists when the input is cleared. Any
 * other mode rewrites characters through LineBreakActivity.replacements. beforeTextChanged does
 * nothing in any mode.
 */
package space.story.saver.video.downloader.fragment

import android.text.Editable
import android.text.TextWatcher
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.hashtaggenerator.HMainActivity
import space.story.saver.video.downloader.hashtaggenerator.HResultActivity
import space.story.saver.video.downloader.hashtaggenerator.HashtagAdapter
import space.story.saver.video.downloader.lineBreaker.LineBreakActivity

/**
 * Mode 0 watches the home URL field, 1 and 2 the hashtag inputs, any other mode the line breaker input.
 */
class FormatTextWatcher(
    val target: Any,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> { /* no op */ }
            1, 2, 3 -> { /* no op */ }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val fragment = target as HomeFragment
                // count 0 means no characters were inserted, as in a deletion, so loading is shown
                // without checking what text remains.
                if (count == 0) {
                    fragment.showLoading()
                } else {
                    val url = fragment.binding.searchInput.text.toString()
                    val platform = AppUtils.getDownloadFor()

                    if (platform == "facebook") {
                        if (url.contains("fb.") || url.contains("facebook.")) {
                            fragment.showContent()
                        } else {
                            fragment.showLoading()
                        }
                    }

                    if (platform == "instagram") {
                        if (url.contains("instagram.com")) {
                            fragment.showContent()
                        } else {
                            fragment.showLoading()
                        }
                    }

                    // The platform strings are matched exactly, so a value other than these three
                    // leaves the current view as it is.
                    if (platform == "thread") {
                        if (url.contains("threads.net")) {
                            fragment.showContent()
                        } else {
                            fragment.showLoading()
                        }
                    }
                }
            }
            1, 2 -> { /* no op */ }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> { /* no op */ }
            1 -> {
                val activity = target as HMainActivity
                if (s.isNullOrBlank()) {
                    activity.binding.themeRecyclerView.adapter = HashtagAdapter(
                        activity,
                        HMainActivity.getThemeHashtags(),
                        1
                    )
                    activity.binding.categoryRecyclerView.adapter = HashtagAdapter(
                        activity,
                        HMainActivity.getCategoryHashtags(),
                        1
                    )
                } else {
                    val text = s.toString()
                    // text is a snapshot, so each pass targets the same first space. Later spaces
                    // are reached when the edit to s fires this callback again, so "a b c" becomes
                    // "a,b,c".
                    for (index in text.indices) {
                        if (text.contains(" ")) {
                            val position = text.indexOf(" ")
                            s.replace(position, position + 1, ",")
                        }
                    }
                    // The cursor is moved to the end after the commas go in, and the input text
                    // must not be null here.
                    activity.binding.hashtagInput.setSelection(activity.binding.hashtagInput.text!!.length)
                }
            }
            2 -> {
                if (!s.isNullOrBlank()) {
                    val text = s.toString()
                    for (index in text.indices) {
                        if (text.contains(" ")) {
                            val position = text.indexOf(" ")
                            s.replace(position, position + 1, ",")
                        }
                    }
                    val activity = target as HResultActivity
                    activity.binding.hashtagInput.setSelection(activity.binding.hashtagInput.text!!.length)
                }
            }
            else -> {
                val activity = target as LineBreakActivity
                val map = activity.replacements
                // This mode requires a non-null s.
                if (!s!!.isBlank()) {
                    val text = s.toString()
                    var index = 0
                    while (index < text.length) {
                        val key = text[index].toString()
                        if (map.containsKey(key)) {
                            // The position is searched from the start of the snapshot, so the
                            // first occurrence of the character is replaced. For example, if "a"
                            // maps to "b", "xa" becomes "xb".
                            val position = text.indexOf(text[index], 0)
                            s.replace(position, position + 1, map[key])
                        }
                        index++
                    }
                    // As in the hashtag modes, the cursor is put back at the end after the
                    // rewrite.
                    activity.binding.textInput.setSelection(activity.binding.textInput.text!!.length)
                }
            }
        }
    }
}
