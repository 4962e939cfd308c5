package source

/** The data source a DownloadTask of type 5 keeps. */
interface DataSource
