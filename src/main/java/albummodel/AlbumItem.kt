package albummodel

/** An image album of the picker: its bucket id and name. */
class AlbumItem(@JvmField val id: Long, @JvmField val name: String)
