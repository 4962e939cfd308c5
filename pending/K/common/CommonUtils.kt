package common

/** The app's preferences as the player tasks read them (tasks.DispatchRunnable kinds 27-29): B's CommonFly. */
typealias CommonUtils = CommonFly
