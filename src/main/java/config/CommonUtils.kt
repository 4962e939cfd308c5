package config

/** The name the grid maker gives the app's common helpers. */
typealias CommonUtils = common.CommonUtils
