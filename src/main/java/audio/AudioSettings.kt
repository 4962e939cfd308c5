package audio

import android.media.AudioAttributes

/** Audio attribute values to build platform AudioAttributes from. */
class AudioSettings(
    val contentType: Int, val flags: Int, val usage: Int,
    val allowedCapturePolicy: Int, val spatializationBehavior: Int
)

/** AudioAttributes.Builder setters of API 29. */
object Api29Attributes {
    @JvmStatic fun setCapturePolicy(builder: AudioAttributes.Builder, policy: Int) { builder.setAllowedCapturePolicy(policy) }
}

/** AudioAttributes.Builder setters of API 32. */
object Api32Attributes {
    @JvmStatic fun setSpatialization(builder: AudioAttributes.Builder, behavior: Int) { builder.setSpatializationBehavior(behavior) }
}
