package parsing

import okhttp3.MediaType.Companion.toMediaType
import org.jsoup.select.Collector
import org.jsoup.select.Evaluator
import scraper.Response

/** Media-type parsing (OkHttp) and element selection (jsoup) for InstagramDownloader. */
object Parsers {
    fun parseMediaType(type: String) = type.toMediaType()
    fun select(evaluator: Evaluator, response: Response) = Collector.collect(evaluator, response.parse())
}
