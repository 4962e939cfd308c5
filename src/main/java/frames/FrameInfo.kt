package frames

/** The frame a Lottie value callback is asked for: its keyframe bounds, values and progress. */
class FrameInfo {
    @JvmField var startFrame = 0f
    @JvmField var endFrame = 0f
    @JvmField var startValue: Any? = null
    @JvmField var endValue: Any? = null
    @JvmField var linearProgress = 0f
    @JvmField var interpolatedProgress = 0f
    @JvmField var overallProgress = 0f
}
