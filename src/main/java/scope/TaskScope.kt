package scope

/** The scope passed with a DownloadTask of type 5. */
interface TaskScope
