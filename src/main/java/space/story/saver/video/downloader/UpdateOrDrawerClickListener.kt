/*
 * Handles two kinds of click on the main activity: mode 0 tells its app update manager to complete
 * a downloaded update, and any other mode opens the drawer.
 */
package space.story.saver.video.downloader

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class UpdateOrDrawerClickListener(val activity: MainActivity, val  mode : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0 ->{
                // Finish installing the downloaded app update
                val appUpdateMrg=activity.appUpdateManager
                appUpdateMrg.completeUpdate()
            }
            else->{
                (activity.binding.drawerLayout as DrawerLayout).openDrawer(8388611)
            }
        }
    }
}
