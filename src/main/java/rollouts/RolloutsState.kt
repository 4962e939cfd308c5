package rollouts

/** The rollout assignments of the active config. */
class RolloutsState(@JvmField val assignments: Set<Any?>)
