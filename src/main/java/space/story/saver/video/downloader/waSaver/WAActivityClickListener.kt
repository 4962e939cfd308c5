/*
 * Routes clicks in WAActivity by type. Type 0 closes cDialog and opens the folder picker through
 * folderLauncher, starting at a folder chosen by a0_2.c. Type 1 only closes the dialog, and type 2
 * goes back. Type 3 launches an app package chosen by a0_2.c, with a toast hint as fallback. Any
 * other type shows howToLay with a slide-up animation.
 */
package space.story.saver.video.downloader.waSaver

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.google.crypto.tink.shaded.protobuf.a0_2
import space.story.saver.video.downloader.R

class WAActivityClickListener(val activity: WAActivity, val type: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                activity.cDialog.dismiss()

                val storage = activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                val uri = if (a0_2.c) activity.waPath else activity.waBusinessPath

                val intent =  if (Build.VERSION.SDK_INT >= 29)  {
                    val intent = storage.primaryStorageVolume.createOpenDocumentTreeIntent()
                    // The picker's default INITIAL_URI points at the volume root. Replacing /root/
                    // with /document/ and appending %3A (an encoded colon) plus the folder path
                    // turns it into a document URI inside that volume; for example, .../root/X
                    // becomes .../document/X%3A followed by the path.
                    var scheme = (intent.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI")).toString()
                    scheme = scheme.replace("/root/", "/document/")
                    scheme = "$scheme%3A$uri"
                    intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(scheme))
                    intent
                } else {
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                    intent.putExtra("android.provider.extra.INITIAL_URI",Uri.parse(uri))
                    intent
                }

                // These flags ask for read and write grants that can be persisted and that cover
                // everything under the picked folder.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)

                activity.folderLauncher.launch(intent)
            }

            1 -> {
                activity.cDialog.dismiss()
            }


            2 -> {
                activity.onBackPressed()
            }

            3 -> {
                //Open Whatsapp so user can see the status
                val packageName = if (a0_2.c) "com.whatsapp" else "com.whatsapp.w4b"
                val packageManager = activity.packageManager
                try {
                    // A null intent means the package is not installed or has no launcher entry;
                    // that case, like ActivityNotFoundException, falls through to the toast.
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        activity.startActivity(intent)
                        return
                    }
                } catch (e: ActivityNotFoundException) {
                }
                Toast.makeText(activity,"Open Whatsapp and Watch status", Toast.LENGTH_LONG).show()
            }

            else -> {
                activity.binding.howToLay.visibility = View.VISIBLE
                activity.binding.howToLay.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slideup))
            }
        }
    }
}
