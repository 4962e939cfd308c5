package encoding

import com.google.gson.Gson
import events.EncodableEvent

object EventEncoders {
    /** The JSON encoder of report events. */
    @JvmField
    val ENCODER = Encoder()

    class Encoder {
        fun encode(event: EncodableEvent): String = Gson().toJson(event)
    }
}
