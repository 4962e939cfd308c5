package app.data.insert

import java.io.Serializable

class DataModel() : Serializable {
	var id: Int = 0

	// which user have downloaded media
	var user_id: String = ""
	var post_id: String = ""

	// user name
	var name: String = ""
	var usernane: String = ""
	var profilepic: String = ""

	// post caption
	var mediacaption: String = ""
	var posturl: String = ""
	var mediaurl: String = ""  // media url
	var mediathumb: String = "" // media thumb url
	var mediasaved: String = "" // download path
	var highlitetraytitle: String = ""
	/**
	 * The value is stored in an INTEGER column. As a Byte it holds -128 to 127, enough for 0 to
	 * 100.
	 */
	var percentDownloaded: Byte = 0
}
