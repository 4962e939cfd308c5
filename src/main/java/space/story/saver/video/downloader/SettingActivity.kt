/*
 * Shows the settings screen: a notification toggle read from "MySharedPref", the name of the
 * current language, and a card with its own click handler, with every click going to one listener
 * type told apart by a mode number. On back, it opens the main screen when it is the only activity
 * left in its task.
 */
package space.story.saver.video.downloader

import android.app.ActivityManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.internal.measurement.F1_2
import app.ui.binding.ActivityCmResultBinding

class SettingActivity : AppCompatActivity() {
    lateinit var binding: ActivityCmResultBinding
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onBackPressed() {

        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the first entry is read, which is the current task; one activity with this class on
        // top means finishing alone would leave the app.
        val taskInfo = am.getRunningTasks(10)
        // Last activity of the task: open the main screen instead of leaving the app
        if (taskInfo[0].numActivities == 1 && taskInfo[0].topActivity?.className == SettingActivity::class.java.name) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmResultBinding.inflate(layoutInflater, R.layout.a_settings)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener(SettingClickListener(this, 0))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // Notifications count as on until the user has stored a value.
        binding.notificationToggle.isChecked =
            sharedPreferences.getBoolean("isNotification", true)
        binding.notificationToggle.setOnClickListener(SettingClickListener(this, 1))
        // Each language whose value equals the stored code, "en" by default, writes its key as the
        // label; with no match, the label keeps the layout's text.
        for (language in AppUtils.getLanguages()) {
            if (F1_2.c == null) {
                F1_2.c = MyApplication.getInstance().getSharedPreferences("MySharedPref", MODE_PRIVATE)
            }
            if (F1_2.c.getString("selectedLanguage", "en").toString() == language.value) {
                binding.languageText.text = language.key
            }
        }
        binding.cardLayout.setOnClickListener(SettingClickListener(this, 2))
    }


}
