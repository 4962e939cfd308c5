package metadata

/** Custom keys and their values. */
interface KeysMap {
    val values: Map<String, String>
}
