/*
 * Turns a string into an OkHttp request body with the given content type.
 */
package payload

import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody

fun String.stringToRequestBody(contentType: MediaType?) = toRequestBody(contentType)
