package experiments

import app.data.insert.TaggedHolder

/** Holds the tracker that logs experiment assignments. */
class ExperimentHolder(@JvmField val tracker: TaggedHolder)
