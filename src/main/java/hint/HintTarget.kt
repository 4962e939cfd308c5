package hint

/** The tap-target hint under the names the player tutorial uses. */
typealias HintTarget = taptarget.TapTarget
typealias HintView = taptarget.TapTargetHost
