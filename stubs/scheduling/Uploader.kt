// Stand-in for the data-transport runtime's Uploader (Firebase transport, not served here): only its work
// scheduler, the member the app's merged classes reach.
package scheduling

import runtime.TransportContext

class Uploader(@JvmField val scheduler: WorkScheduler)

fun interface WorkScheduler {
    fun schedule(transportContext: TransportContext?, attemptNumber: Int, force: Boolean)
}
