/*
 * Shows a list of languages with the saved choice, read from the shared MySharedPref file and
 * defaulting to "en". A Done button acts on whatever language is selected. The selection lives in
 * one mutable reference that is shared by the item binder and the click listener, so a row tapped
 * in the list is what Done sees.
 */
package space.story.saver.video.downloader

import adapters.LanguageAdapter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ContextHolder
import app.click.TaggedClickListener
import com.google.android.gms.internal.measurement.F1_2
import kotlin.jvm.internal.Ref
import app.callbacks.LanguageBinding

class LanguageActivity : AppCompatActivity() {
    lateinit var binding: LanguageBinding

    @JvmField
    var adapter: LanguageAdapter? = null

    @JvmField
    val launcher = registerForActivityResult(
        androidx.fragment.app.g0_2(3),
        org.apache.commons.lang3.function.P_2(17)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.pagerTab)

        // A single reference object is passed to both the binder and the listener, so a change
        // made by either one is seen by the other.
        val selectedLanguage = Ref.ObjectRef<String>()
        // Shared preferences are opened on first use
        if (F1_2.c == null) {
            // This is the same preferences file HowToUseActivity writes.
            F1_2.c = ContextHolder.getAppContext().getSharedPreferences("MySharedPref", MODE_PRIVATE)
        }
        // If no language has been saved yet, the selection starts as "en".
        selectedLanguage.element = F1_2.c.getString("selectedLanguage", "en").toString()
        adapter = LanguageAdapter(LanguageItemBinder(selectedLanguage, this))
        binding.textDone.setOnClickListener(TaggedClickListener(this, 3, selectedLanguage))
        binding.recyclerView.adapter = adapter
        // The language list is handed over after the adapter is attached to the recycler view.
        adapter?.a(AppUtils.getLanguages())
        AppUtils.requestNotificationPermission(this, binding.root, launcher)
    }

    companion object {
        const val defaultCode = 0
    }
}
