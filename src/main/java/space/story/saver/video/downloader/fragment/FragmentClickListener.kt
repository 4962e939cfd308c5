/*
 * Dispatches a home-screen click to one of many actions, chosen by the actionId fixed when the
 * listener is built, so each button gets its own instance of this one class. Most actions start an
 * activity with startActivity and then call applyTransition on the host activity; some also call
 * handleResult(false) between those two steps. Other actions hand off to HomeFragment methods such
 * as openTool, checkPermissionsAndSubmit or showContent. The rest build dialogs, open an external
 * app chosen from AppUtils.getDownloadFor(), or copy a clipboard link into the search field. Any
 * actionId outside 0 to 23 falls to the full-access settings prompt.
 */
package space.story.saver.video.downloader.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.CreditsDialogBinding
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.AllUsersActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.DialogActionClickListener2
import space.story.saver.video.downloader.DialogDismissListener
import space.story.saver.video.downloader.DpCreateActivity
import space.story.saver.video.downloader.GridMakerActivity
import space.story.saver.video.downloader.HowToUseActivity
import space.story.saver.video.downloader.LoginActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.hashtaggenerator.HMainActivity
import space.story.saver.video.downloader.imageeditor.SelectEditPhotosActivity
import space.story.saver.video.downloader.lineBreaker.LineBreakActivity
import space.story.saver.video.downloader.waSaver.WAActivity
import space.story.saver.video.downloader.helperClasses.MediaHelper
import transitions.applyTransition

class FragmentClickListener(private val fragment: HomeFragment, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                AppUtils.openCookiePolicy(fragment.requireActivity())
            }

            // LoginActivity is started through pickMediaLauncher rather than startActivity, so its
            // result goes to whatever callback the fragment registered for that launcher.
            1 -> {
                val intent = Intent(fragment.activity, LoginActivity::class.java)
                fragment.pickMediaLauncher.launch(intent)
            }

            2 -> {
                // Actions 2, 22 and 23 all start DpActivity and differ only in the DownType extra:
                // "Story Saver", an empty string, or "Profile Saver".
                val intent = Intent(fragment.requireActivity(), DpActivity::class.java)
                intent.putExtra("DownType", "Story Saver")
                fragment.startActivity(intent)
                fragment.requireActivity().applyTransition()
            }

            3 -> {
                // Actions 3, 4, 7 and 11 call openTool with storyMakerType, videoEditorType,
                // collageMakerType and bgChangerType respectively, so those activities are chosen
                // inside HomeFragment and not here.
                fragment.openTool(fragment.storyMakerType)
            }

            4 -> {
                fragment.openTool(fragment.videoEditorType)
            }

            5 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        GridMakerActivity::class.java
                    )
                )
                // handleResult(false) runs after the activity has been started and before the
                // transition. Actions 5, 6, 8 and 13 make this call, and the other activity
                // launches do not.
                fragment.handleResult(false)
                fragment.requireActivity().applyTransition()
            }

            6 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        DpCreateActivity::class.java
                    )
                )
                fragment.handleResult(false)
                fragment.requireActivity().applyTransition()
            }

            7 -> {
                fragment.openTool(fragment.collageMakerType)
            }

            8 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        SelectEditPhotosActivity::class.java
                    )
                )
                fragment.handleResult(false)
                fragment.requireActivity().applyTransition()
            }

            // Actions 9 and 10 open the same HMainActivity and differ only in the toolbarName
            // string passed as an extra.
            9 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), HMainActivity::class.java)
                        .putExtra("toolbarName", fragment.getString(R.string.instagram_hashtag))
                )
                fragment.requireActivity().applyTransition()
            }

            10 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), HMainActivity::class.java)
                        .putExtra("toolbarName", fragment.getString(R.string.hashtag_generator))
                )
                fragment.requireActivity().applyTransition()
            }

            11 -> fragment.openTool(fragment.bgChangerType)
            12 -> {
                // The dialog is created without a view, then the inflated card is attached and
                // shown. The two text views are filled from HTML string resources after show();
                // they belong to the same binding that is already on screen, so the new text
                // appears in the shown dialog.
                val binding = CreditsDialogBinding.inflate(LayoutInflater.from(fragment.requireActivity()))
                var dialog = AlertDialog.Builder(fragment.requireContext(), R.style.RoundedMaterialDialogTheme)
                    .create()
                // Window features have to be requested before the dialog creates its content, so
                // this call stays ahead of setView() and show().
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Fully transparent, so only the rounded MaterialCardView's own background is
                // visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setView(binding.root as MaterialCardView)
                dialog.show()
                (binding.contentView as MaterialTextView).text =
                    Html.fromHtml(
                        fragment.getString(R.string.credit_earn_by_watching_ads_description),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                (binding.creditsText as MaterialTextView).text =
                    Html.fromHtml(
                        fragment.getString(R.string.credit_required_photo_remover_description),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                (binding.closeButton as AppCompatImageView).setOnClickListener { dialog.dismiss() }
                (binding.actionButton as MaterialButton).setOnClickListener {
                    dialog.dismiss()
                }
            }

            13 -> {
                fragment.startActivity(Intent(fragment.requireContext(), WAActivity::class.java))
                fragment.handleResult(false)
                fragment.requireActivity().applyTransition()
            }

            14 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        LineBreakActivity::class.java
                    )
                )
                fragment.requireActivity().applyTransition()
            }

            // Actions 15, 16 and 19 start their activity without calling applyTransition or
            // handleResult.
            15 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        AllUsersActivity::class.java
                    )
                )
            }

            16 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        AllHighliteActivity::class.java
                    )
                )
            }

            // The safe calls make this do nothing when the fragment has no activity or the
            // activity has no DrawerLayout with id drawerLayout.
            17 -> fragment.activity?.findViewById<DrawerLayout>(R.id.drawerLayout)?.openDrawer(Gravity.START)
            18 -> {
                // Only "facebook" and "instagram" are matched exactly. Any other value falls to
                // the com.instagram.barcelona branch at the end.
                val downloadFor = AppUtils.getDownloadFor()
                var launchIntent: Intent?
                var launchIntent1: Intent?
                if (downloadFor == "facebook") {
                    launchIntent =
                        fragment.requireActivity().packageManager.getLaunchIntentForPackage("com.facebook.katana")
                    if (launchIntent == null) {
                        launchIntent = Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/")
                        )
                    }
                    launchIntent.setPackage("com.facebook.katana")
                    // If startActivity throws, for example ActivityNotFoundException when nothing
                    // in the package handles the intent, the same two-step lookup is repeated for
                    // com.facebook.lite. The "unable to open" toast shows only when that second
                    // start also throws.
                    try {
                        fragment.startActivity(launchIntent)
                    } catch (e: Exception) {
                        launchIntent1 =
                            fragment.requireActivity().packageManager.getLaunchIntentForPackage("com.facebook.lite")
                        if (launchIntent1 == null) {
                            launchIntent1 = Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/")
                            )
                        }
                        launchIntent1.setPackage("com.facebook.lite")

                        try {
                            fragment.startActivity(launchIntent1)
                        } catch (e: Exception) {
                            MediaHelper.showToast(
                                fragment.requireActivity(),
                                fragment.getString(
                                    R.string.unable_to_open_app,
                                    "Facebook"
                                )
                            )
                        }
                    }
                } else if (downloadFor == "instagram") {
                    // This branch always uses a VIEW intent for the https URL, limited to
                    // com.instagram.android. If that package has no handler, startActivity throws
                    // and the toast is shown; no browser is opened.
                    launchIntent1 =
                        Intent("android.intent.action.VIEW", Uri.parse("https://instagram.com/"))
                    launchIntent1.setPackage("com.instagram.android")
                    try {
                        fragment.startActivity(launchIntent1)
                    } catch (e: Exception) {
                        MediaHelper.showToast(
                            fragment.requireActivity(),
                            fragment.getString(
                                R.string.unable_to_open_app,
                                "Instagram"
                            )
                        )
                    }
                } else {
                    launchIntent =
                        fragment.requireContext().packageManager.getLaunchIntentForPackage("com.instagram.barcelona")
                    // Unlike the Facebook branch, there is no URI fallback here. A missing launch
                    // intent goes straight to the toast, and the LAUNCHER category is added only
                    // when an intent exists.
                    if (launchIntent != null) {
                        try {
                            launchIntent.addCategory("android.intent.category.LAUNCHER")
                            fragment.startActivity(launchIntent)
                        } catch (e: Exception) {
                            MediaHelper.showToast(
                                fragment.requireContext(),
                                fragment.getString(
                                    R.string.unable_to_open_app,
                                    "Thread"
                                )
                            )
                        }
                    } else {
                        MediaHelper.showToast(
                            fragment.requireContext(),
                            fragment.getString(
                                R.string.unable_to_open_app,
                                "Thread"
                            )
                        )
                    }
                }
            }

            19 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        HowToUseActivity::class.java
                    )
                )
            }

            20 -> {
                var pasteText: CharSequence? = null
                val clipData = fragment.clipboardManager.primaryClip
                // Any of three cases shows the long "please copy link" toast: an empty clipboard,
                // no primary clip, or a null first item. The clip is read here for the check and
                // read again below for the text.
                if (clipData == null || !fragment.clipboardManager.hasPrimaryClip() || clipData.getItemAt(
                        0
                    ) == null
                ) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.please_copy_link),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val clipData1 = fragment.clipboardManager.primaryClip
                    // The first item's text is trimmed. If that item has no text, pasteText stays
                    // null and the method returns below without any toast.
                    if (clipData1 != null) pasteText = clipData1.getItemAt(0)?.text?.trim()

                    val downloadFor = AppUtils.getDownloadFor()
                    if (pasteText == null) {
                        return
                    }
                    // Each platform accepts the paste only if the trimmed text contains its domain
                    // as a plain substring. For example, text containing instagram.com passes
                    // while the download target is instagram, but text containing only threads.net
                    // shows the toast. On a match, the text goes into searchInput and
                    // showContent() runs. The return stops the later platform checks.
                    if (downloadFor == "instagram") {
                        if (pasteText.contains("instagram.com")) {
                            fragment.binding.searchInput.setText(
                                pasteText.toString()
                            )
                            fragment.showContent()
                        } else {
                            MediaHelper.showToast(
                                fragment.requireContext(),
                                fragment.getString(R.string.please_copy_link)
                            )
                        }
                        return
                    }

                    if (downloadFor == "facebook") {
                        if (pasteText.contains("facebook.com")) {
                            fragment.binding.searchInput.setText(
                                pasteText.toString()
                            )
                            fragment.showContent()
                        } else {
                            MediaHelper.showToast(
                                fragment.requireContext(),
                                fragment.getString(R.string.please_copy_link)
                            )
                        }
                        return
                    }

                    if (downloadFor == "thread") {
                        if (pasteText.contains("threads.net")) {
                            fragment.binding.searchInput.setText(
                                pasteText.toString()
                            )
                            fragment.showContent()
                        } else {
                            MediaHelper.showToast(
                                fragment.requireContext(),
                                fragment.getString(R.string.please_copy_link)
                            )
                        }
                    } else {
                        // Any downloadFor value other than the three checked here shows the toast,
                        // even when the clipboard holds a link.
                        MediaHelper.showToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.please_copy_link)
                        )
                    }
                }
            }

            // checkPermissionsAndSubmit is the same entry point that ResultHandler runs again when
            // a permission rationale should be shown.
            21 ->
                fragment.checkPermissionsAndSubmit()

            22 -> {
                var intent = Intent(fragment.requireActivity(), DpActivity::class.java)
                intent.putExtra("DownType", "")
                fragment.startActivity(intent)
                fragment.requireActivity().applyTransition()
            }

            23 -> {
                val intent = Intent(fragment.requireActivity(), DpActivity::class.java)
                intent.putExtra("DownType", "Profile Saver")
                fragment.startActivity(intent)
                fragment.requireActivity().applyTransition()
            }

            else -> {
                // The positive button goes to DialogActionClickListener2(fragment, 2). The negative
                // button only gets DialogClickListener(4), and the dialog stays cancelable.
                val builder = AlertDialog.Builder(fragment.requireContext(), 0)
                builder.setTitle(fragment.getString(R.string.full_access_screen))
                builder.setCancelable(true)
                builder.setPositiveButton(
                    fragment.getString(R.string.settings),
                    DialogActionClickListener2(fragment, 2)
                )
                builder.setNegativeButton(
                    fragment.getString(R.string.text_no),
                    DialogDismissListener(4)
                )
                builder.show()
            }
        }
    }
}
