package album

/** A picker album as passed in intent extras. */
data class Album(val name: String, val position: Int, val id: Long)
