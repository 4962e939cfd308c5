package matching

/** The groups of the match a DownloadTask of type 7 holds. */
class MatchGroups(val match: Any)
