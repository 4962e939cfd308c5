package click

/** Holds the part and configuration a composite task is created from. */
class ExitClickListener(val part: Any?, val config: Any?)
