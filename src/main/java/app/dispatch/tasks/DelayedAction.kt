package app.dispatch.tasks

/** tasks.DispatchRunnable under the name app.events.DispatchRunnable uses (kind 27: the one-time tap-target hint). */
typealias DelayedAction = tasks.DispatchRunnable
