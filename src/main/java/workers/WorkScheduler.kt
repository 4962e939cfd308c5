package workers

/** Work whose follow-up steps run on [taskExecutor]. */
interface WorkScheduler {
    val taskExecutor: Any
    fun runTask(kind: Int)
}
