/*
 * Handles a click from a confirm dialog in one of two modes, fixed by which secondary constructor
 * built it. Mode 0 dismisses the dialog, plays the header animation, adds 12 download credits,
 * refreshes the credits text and shows a centred toast. Mode 1 starts LoginActivity through the
 * fragment's activityLauncher and then dismisses the dialog.
 */
package space.story.saver.video.downloader.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import dialogs.ConfirmDialog
import space.story.saver.video.downloader.LoginActivity
import space.story.saver.video.downloader.R

class CreditsClickListener private constructor(
    private val kind: Int,
    private val dialog: ConfirmDialog,
    private val fragment: StoriesFragment
) :
    View.OnClickListener {
    /**
     * Passing the dialog first selects mode 0. Passing the fragment first selects mode 1.
     */
    constructor(dialog: ConfirmDialog, fragment: StoriesFragment) : this(
        0,
        dialog,
        fragment
    )

    constructor(fragment: StoriesFragment, dialog: ConfirmDialog) : this(
        1,
        dialog,
        fragment
    )

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                fragment.isLoggedIn = true
                (fragment.binding.header.animation as LottieAnimationView).visibility = View.VISIBLE
                (fragment.binding.header.animation as LottieAnimationView).playAnimation()
                // Reads the stored count with a default of 12 and writes back that value plus 12,
                // so a first reward stores 24. apply() updates the in-memory preferences at once,
                // so the text below reads the new value.
                fragment.sharedPreferences.edit().putInt(
                    "downloadCredits",
                    fragment.sharedPreferences.getInt("downloadCredits", 12) + 12
                ).apply()
                (fragment.binding.header.creditsText as MaterialTextView).text = fragment.getString(
                    R.string.downloads_left, fragment.sharedPreferences.getInt("downloadCredits", 12).toString()
                )
                // isLoggedIn was set true at the top of this branch, so this block runs on every
                // mode-0 click and leaves the flag false.
                if (fragment.isLoggedIn) {
                    fragment.isLoggedIn = false
                    val imageToast = Toast.makeText(fragment.requireContext(), fragment.getString(R.string.download_successfull), Toast.LENGTH_SHORT)
                    imageToast.setGravity(Gravity.CENTER, 0, 0)
                    imageToast.show()
                }
            }

            else -> {
                fragment.activityLauncher.launch(
                    Intent(
                        fragment.requireContext(),
                        LoginActivity::class.java
                    )
                )
                dialog.dismiss()
            }
        }
    }
}
