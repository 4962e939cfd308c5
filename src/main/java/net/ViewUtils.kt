/*
 * Throws through jsoup's Validate when a tag is empty; otherwise does nothing.
 */
package net

import org.jsoup.helper.Validate

object ViewUtils {
    fun checkTag(tag: String) = Validate.notEmpty(tag)
}
