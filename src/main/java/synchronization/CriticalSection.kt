package synchronization

/** The name the app's merged classes give the data-transport runtime's unit of work run under its lock. */
typealias CriticalSection = com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>
