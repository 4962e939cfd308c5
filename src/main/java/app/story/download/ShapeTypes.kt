package app.story.download

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.play.core.appupdate.b_2

// Material's shape pieces under the short names the merged shape builder (StoryDownloadTask) uses.
typealias a_2 = AbsoluteCornerSize
typealias c_2 = CornerSize
typealias d_2 = CutCornerTreatment
typealias k_2 = RoundedCornerTreatment

/** An edge treatment that draws a straight edge (Material's EdgeTreatment, made with R8's dummy argument). */
open class e_2(flag: Int) : EdgeTreatment()

/** The shape model the builder hands back: corners (a-d), corner sizes (e-h) and edges (i_2-l). */
class m_2(flag: Int) {
    @JvmField var a: b_2? = null
    @JvmField var b: b_2? = null
    @JvmField var c: b_2? = null
    @JvmField var d: b_2? = null
    @JvmField var e: c_2? = null
    @JvmField var f: c_2? = null
    @JvmField var g: c_2? = null
    @JvmField var h: c_2? = null
    @JvmField var i_2: e_2? = null
    @JvmField var j: e_2? = null
    @JvmField var k: e_2? = null
    @JvmField var l: e_2? = null
}
