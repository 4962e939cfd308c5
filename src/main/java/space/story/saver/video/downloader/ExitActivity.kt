package space.story.saver.video.downloader

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import databinding.ExitBinding
import transitions.ActivityTransitions

/**
 * Screen with two alternative layouts; each control passes its own code to ExitClickListener.
 */
class ExitActivity : AppCompatActivity() {
    lateinit var binding: ExitBinding
    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed(), so it applies to the activity that is already
        // finishing.
        ActivityTransitions.applyBackTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExitBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The configured exit type decides which of the two layouts is shown
        if (MyApplication.instance2.updateModel().exitLayoutType == 1) {
            binding.secondLayout.visibility = View.VISIBLE
            binding.firstLayout.visibility = View.GONE
        } else {
            // Any exitLayoutType other than 1 shows the first layout.
            binding.secondLayout.visibility = View.GONE
            binding.firstLayout.visibility = View.VISIBLE
        }

        val sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)

        setSupportActionBar(binding.toolbar)
        // Code 0 goes to toolbar navigation and codes 1 to 4 to the four buttons, so each code
        // must stay unique.
        binding.toolbar.setNavigationOnClickListener(ExitClickListener(this, ZERO))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.thirdButton.setOnClickListener(ExitClickListener(this, 1))
        binding.fourthButton.setOnClickListener(ExitClickListener(this, 2))
        binding.firstButton.setOnClickListener(ExitClickListener(this, 3))
        binding.secondButton.setOnClickListener(ExitClickListener(this, 4))
    }

    companion object {
        private const val ZERO = 0;
    }
}
