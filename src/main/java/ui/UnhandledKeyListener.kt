package ui

import com.google.android.gms.tasks.TaskExecutors
import java.util.concurrent.Executor

/** Play services' main-thread executor under the name the merged classes use. */
class UnhandledKeyListener : Executor by TaskExecutors.MAIN_THREAD
