package config

import org.json.JSONObject

/** Fetched config values and their personalization metadata, by key. */
class ExperimentConfig(@JvmField val values: JSONObject, @JvmField val personalization: JSONObject)
