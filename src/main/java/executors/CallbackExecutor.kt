package executors

/** The executor a font request's callback runs on. */
typealias CallbackExecutor = java.util.concurrent.Executor
