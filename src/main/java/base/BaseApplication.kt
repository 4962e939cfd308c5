package base

import app.ads.StoryApp

/**
 * The app's base Application: StoryApp publishes the instance and the shared typefaces that the
 * screens and StoryApp.inflateAd use.
 */
abstract class BaseApplication : StoryApp()
