package app.events

import org.json.JSONObject

/** The JSON object the user data file is written from. */
class UserDataJson : JSONObject()
