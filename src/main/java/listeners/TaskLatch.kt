package listeners

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CountDownLatch

/** Kind 15: releases a waiting thread once the task it listens to is settled in any way. */
class TaskLatch(marker: Byte, kind: Int) : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    val latch: Any? = CountDownLatch(1)

    override fun onSuccess(result: Any?) = (latch as CountDownLatch).countDown()
    override fun onFailure(e: Exception) = (latch as CountDownLatch).countDown()
    override fun onCanceled() = (latch as CountDownLatch).countDown()
}
