package scraper

import player.PlayerLoad

/** Listener of a tap-target hint: told when the user taps the shown hint. */
abstract class ViewUtils {
    open fun onEvent(exoplayerLoad: PlayerLoad) {
        exoplayerLoad.setLoaded(true)
    }
}
