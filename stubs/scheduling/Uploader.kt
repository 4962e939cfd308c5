// Stand-in for the data-transport runtime's Uploader: the runtime is served, but its Uploader keeps the work
// scheduler in a private field, which the app's merged classes read directly; this holds only that scheduler.
package scheduling

import com.google.android.datatransport.runtime.TransportContext

class Uploader(@JvmField val scheduler: WorkScheduler)

fun interface WorkScheduler {
    fun schedule(transportContext: TransportContext?, attemptNumber: Int, force: Boolean)
}
