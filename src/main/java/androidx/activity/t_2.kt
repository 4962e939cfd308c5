package androidx.activity

// A back-press callback whose handling is b().
abstract class t_2(enabled: Boolean) : OnBackPressedCallback(enabled) {
    abstract fun b()

    override fun handleOnBackPressed() = b()
}
