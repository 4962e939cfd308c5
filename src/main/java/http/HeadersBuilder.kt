package http

/** Header names and values in one list, alternating, name first. */
class HeadersBuilder {
    @JvmField val namesAndValues: MutableList<String> = ArrayList(20)
}
