package widget

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/** Reads a CustomAttribute or CustomMethod tag: its attributeName and the value given with it. */
object CustomAttributes {
    @JvmStatic
    fun parse(context: Context, parser: XmlPullParser, custom: HashMap<String, String?>) {
        var name: String? = null
        var value: String? = null
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == "attributeName") {
                name = parser.getAttributeValue(i)
            } else {
                value = parser.getAttributeValue(i)
            }
        }
        if (name != null) {
            custom[name] = value
        }
    }
}
