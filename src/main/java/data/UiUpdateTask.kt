package data

/** The progress-card update: app.events.DispatchRunnable mode 3 (activity, item, binding, preferences, 3). */
typealias UiUpdateTask = app.events.DispatchRunnable
