package runtime

/** The name the app's merged classes give the data-transport runtime's TransportContext. */
typealias TransportContext = com.google.android.datatransport.runtime.TransportContext
