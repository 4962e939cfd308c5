package crashsettings

/** What the settings are fetched for: the app's installation id. */
class SettingsRequest(@JvmField val instanceId: String)
