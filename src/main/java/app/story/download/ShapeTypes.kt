package app.story.download

import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.EdgeTreatment

/** An edge treatment that draws a straight edge (Material's EdgeTreatment, made with R8's dummy argument). */
open class e_2(flag: Int) : EdgeTreatment()

/** The shape model the builder hands back: corners (a-d), corner sizes (e-h) and edges (i_2-l). */
class m_2(flag: Int) {
    @JvmField var a: CornerTreatment? = null
    @JvmField var b: CornerTreatment? = null
    @JvmField var c: CornerTreatment? = null
    @JvmField var d: CornerTreatment? = null
    @JvmField var e: CornerSize? = null
    @JvmField var f: CornerSize? = null
    @JvmField var g: CornerSize? = null
    @JvmField var h: CornerSize? = null
    @JvmField var i_2: e_2? = null
    @JvmField var j: e_2? = null
    @JvmField var k: e_2? = null
    @JvmField var l: e_2? = null
}
