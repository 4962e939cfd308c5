/*
 * Collects a rollout assignment's fields one by one; build() then turns them into an immutable
 * RolloutAssignment value.
 */
package rollouts

/** Builds one rollout assignment; bit 1 of setFlags marks templateVersion as set. */
class RolloutAssignmentBuilder {
    @JvmField var rolloutId: String? = null
    @JvmField var variantId: String? = null
    @JvmField var parameterKey: String? = null
    @JvmField var parameterValue: String? = null
    @JvmField var templateVersion = 0L
    @JvmField var setFlags = 0

    /**
     * Any of the four strings left null throws NullPointerException; setFlags is not checked, so
     * templateVersion may still be 0.
     */
    fun build() = RolloutAssignment(rolloutId!!, variantId!!, parameterKey!!, parameterValue!!, templateVersion)
}

data class RolloutAssignment(
    val rolloutId: String,
    val variantId: String,
    val parameterKey: String,
    val parameterValue: String,
    val templateVersion: Long
)
