package app.dispatch.tasks

/** The player tutorial's delayed hint: tasks.DispatchRunnable kind 27 (binding, 27, activity). */
typealias DelayedAction = tasks.DispatchRunnable
