// Stand-in for the data-transport runtime's SynchronizationGuard.CriticalSection (Firebase transport, not
// served here), under the name the app's merged classes give it: a unit of work run under a lock.
package synchronization

fun interface CriticalSection {
    fun execute(): Any?
}
