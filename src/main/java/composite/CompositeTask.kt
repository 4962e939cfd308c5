package composite

import config.TaskConfig
import parts.TaskPart

/** A task made of one part run under one configuration. */
class CompositeTask(val part: TaskPart, val config: TaskConfig)
