package transportstream

/** Gathers the table sections of one PID and hands them to reader. */
class SectionReader(@JvmField val reader: Any)
