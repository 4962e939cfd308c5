package androidx.fragment.app

/** A fragment taking part in a transition. */
class G0_2(@JvmField val c: Fragment)

/** A transition's settings: [o] tells whether it is a pop. */
class p_2(@JvmField val o: Boolean)

/** The transition implementation in use (none here). */
object v0_2 {
    @JvmField val a: Any? = null
}

/** An animation's info: c.a is the controller told when it ends. */
class d_2(@JvmField val c: Info) {
    class Info(@JvmField val a: Controller)
    fun interface Controller {
        fun c(info: d_2)
    }
}
