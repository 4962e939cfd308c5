package parts

/** A part of a composite task. */
interface TaskPart
