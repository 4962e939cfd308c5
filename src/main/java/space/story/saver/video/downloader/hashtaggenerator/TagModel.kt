/*
 * Wraps one tag text; equality and hashing use text alone.
 */
package space.story.saver.video.downloader.hashtaggenerator

data class TagModel(val text: String?){

    override fun toString(): String {
        return "Tag(id=1, text=$text)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else{
            (other is TagModel && text == other.text)
        }
    }

    override fun hashCode(): Int {
        var result = 1
        // A null text hashes to 0, giving 31; "a" gives 31 + 97 = 128.
        result = 31 * result + text.hashCode()
        return result
    }

}
