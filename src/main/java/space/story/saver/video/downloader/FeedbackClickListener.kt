/*
 * Handles every click on the feedback screen by an integer code given at construction. Code 0
 * closes the activity, codes 1 to 7 toggle one option flag on FeedbackActivity and restyle its
 * view, and any other code sends. Sending checks that something was chosen or typed. It then
 * builds a bracketed list of the selected option strings with the app version, appends the
 * description, and hands a mail intent to one fixed mail app package. The listener keeps no state
 * of its own; all state is the activity's fields and binding.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.view.View
import android.widget.Toast

import java.io.StringWriter

class FeedbackClickListener(private val feedbackActivity: FeedbackActivity, private val option: Int) : View.OnClickListener {
    companion object {
        private const val ZERO = 0;
    }

    /**
     * Codes 1 to 7 share one pattern: negate the field, then pass the new value to
     * highlightOption, so a second tap deselects the option.
     */
    override fun onClick(view: View?) {
        when (option) {
            ZERO -> feedbackActivity.finish()
            1 -> {
                feedbackActivity.isVerySlow = !feedbackActivity.isVerySlow
                feedbackActivity.highlightOption(feedbackActivity.binding.txtVerySlow, feedbackActivity.isVerySlow)
            }
            2 -> {
                feedbackActivity.isNoResource = !feedbackActivity.isNoResource
                feedbackActivity.highlightOption(feedbackActivity.binding.txtNoResource, feedbackActivity.isNoResource)
            }
            3 -> {
                feedbackActivity.isNoCopyLink = !feedbackActivity.isNoCopyLink
                feedbackActivity.highlightOption(feedbackActivity.binding.txtNoCopyLink, feedbackActivity.isNoCopyLink)
            }
            4 -> {
                feedbackActivity.isDownloadFailed = !feedbackActivity.isDownloadFailed
                feedbackActivity.highlightOption(feedbackActivity.binding.txtDownloadFailed, feedbackActivity.isDownloadFailed)
            }
            5 -> {
                feedbackActivity.isTooAds = !feedbackActivity.isTooAds
                feedbackActivity.highlightOption(feedbackActivity.binding.txtTooAds, feedbackActivity.isTooAds)
            }
            6 -> {
                feedbackActivity.isNotBrowseVideo = !feedbackActivity.isNotBrowseVideo
                feedbackActivity.highlightOption(feedbackActivity.binding.txtNotBrowseVideo, feedbackActivity.isNotBrowseVideo)
            }
            7 -> {
                feedbackActivity.isAppCrash = !feedbackActivity.isAppCrash
                feedbackActivity.highlightOption(feedbackActivity.binding.txtAppCrash, feedbackActivity.isAppCrash)
            }
            else -> {
                // Sending needs at least one selected option or a description
                if (!(feedbackActivity.isVerySlow || feedbackActivity.isNoResource || feedbackActivity.isNoCopyLink || feedbackActivity.isDownloadFailed || feedbackActivity.isTooAds || feedbackActivity.isNotBrowseVideo || feedbackActivity.isAppCrash)
                        && feedbackActivity.binding.editText.text.toString() == "") {
                    // Reached only when all seven flags are false and the text is exactly empty;
                    // whitespace-only text counts as a description and passes.
                    Toast.makeText(feedbackActivity, feedbackActivity.getString(R.string.req_info), Toast.LENGTH_SHORT).show()
                } else {
                    // Option strings are appended back to back with no separator: with slow and
                    // crash selected the result is "[ " + slow text + crash text + " ]", so any
                    // spacing must come from the string resources.
                    val stringBuffer = StringWriter()

                    stringBuffer.append("[ ")
                    if (feedbackActivity.isVerySlow)
                        stringBuffer.append(feedbackActivity.getString(R.string.app_very_slow))
                    if (feedbackActivity.isNoResource)
                        stringBuffer.append(feedbackActivity.getString(R.string.no_resource))
                    if (feedbackActivity.isNoCopyLink)
                        stringBuffer.append(feedbackActivity.getString(R.string.no_copy_link))
                    if (feedbackActivity.isDownloadFailed)
                        stringBuffer.append(feedbackActivity.getString(R.string.download_failed))
                    if (feedbackActivity.isTooAds)
                        stringBuffer.append(feedbackActivity.getString(R.string.too_many_ads))
                    if (feedbackActivity.isNotBrowseVideo)
                        stringBuffer.append(feedbackActivity.getString(R.string.not_browse_video))
                    if (feedbackActivity.isAppCrash)
                        stringBuffer.append(feedbackActivity.getString(R.string.app_crash))
                    stringBuffer.append(" ]")
                    // Version code and name come from BuildConfig at build time, so each report
                    // carries the build it was sent from.
                    stringBuffer.append(" in ${feedbackActivity.getString(R.string.app_name)} versionCode = ${BuildConfig.VERSION_CODE} and versionName = ${BuildConfig.VERSION_NAME}")
                    stringBuffer.append("\n\n")

                    // The description line is added only for non-empty text; an options-only
                    // message ends with the two newlines.
                    if (feedbackActivity.binding.editText.text.toString() != "")
                        stringBuffer.append("Description:- " + feedbackActivity.binding.editText.text)

                    val to = stringBuffer.toString()
                    val subject: String = feedbackActivity.getString(R.string.app_name) + " feedback"

                    val email = Intent(Intent.ACTION_SEND)

                    // EXTRA_EMAIL takes a String array, here holding one fixed recipient.
                    email.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    email.putExtra(Intent.EXTRA_SUBJECT, subject)
                    email.putExtra(Intent.EXTRA_TEXT, to)

                    // The rfc822 type together with setPackage limits resolution to one mail app;
                    // if that app is not installed, startActivity throws and the catch below
                    // handles it.
                    email.type = "message/rfc822"
                    email.setPackage("com.google.android.gm")

                    try {
                        feedbackActivity.startActivity(email)
                        // appRated is written only after startActivity returns without throwing,
                        // so the exit screen's rate prompt stops only once the mail app has
                        // opened.
                        feedbackActivity.sharedPreferences.edit().putBoolean("appRated",true).apply()
                        feedbackActivity.finish()
                    } catch (e: Exception) {
                        // On failure the activity stays open with its selections and text intact,
                        // so the user can try again.
                        Toast.makeText(feedbackActivity, feedbackActivity.getString(R.string.install_app_error, "Gmail"), Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }
    }

}
