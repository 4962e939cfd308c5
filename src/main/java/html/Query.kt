package html

import org.jsoup.select.Evaluator

/** jsoup evaluators by the name InstagramDownloader uses. */
object Query {
    fun tag(name: String): Evaluator = Evaluator.Tag(name)
}
