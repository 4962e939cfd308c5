package config

import org.json.JSONArray
import org.json.JSONObject

/** A Remote Config snapshot: the values, the rollouts' metadata and the template version. */
class ConfigContainer(
    @JvmField val configs: JSONObject,
    @JvmField val rolloutMetadata: JSONArray,
    @JvmField val templateVersion: Long
)
