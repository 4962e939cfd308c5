/*
 * Names UTF-8 as the one shared default charset.
 */
package text

import java.nio.charset.Charset

object TextCharsets {
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
