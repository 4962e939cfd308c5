/*
 * One instance listens for success, failure and cancellation on each of count tasks. Every call
 * passes through report, which updates the tallies under a lock and settles the event on the
 * count-th report. Failure outranks cancellation. For example, with 3 tasks where one fails and
 * one is cancelled, the event fails with "1 out of 3 underlying tasks failed".
 */
package tasks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.ExecutionException

/** Counts the tasks of a whenAll; once each has reported, settles the event: failed, cancelled or null. */
class TaskCounter(private val count: Int, private val event: Event) :
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    private val lock = Any()
    private var done = 0
    private var failed = 0
    private var canceled = 0
    /**
     * Each failure overwrites this, so the last exception becomes the cause.
     */
    private var exception: Exception? = null

    override fun onSuccess(result: Any?) = report { }
    override fun onFailure(e: Exception) = report { failed++; exception = e }
    override fun onCanceled() = report { canceled++ }

    private fun report(count: () -> Unit) = synchronized(lock) {
        count()
        done++
        if (done == this.count) {
            when {
                failed > 0 -> event.setException(ExecutionException("$failed out of ${this.count} underlying tasks failed", exception))
                canceled > 0 -> event.cancel()
                else -> event.setResult(null)
            }
        }
    }
}
