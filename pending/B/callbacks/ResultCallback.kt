package callbacks

import space.story.saver.video.downloader.fragment.HistoryFragment

/**
 * Merged callback: [kind] picks the owner's type and what a delivered value does.
 * 9: the History page's list of saved downloads, as the database delivers it, is sorted and shown.
 */
class ResultCallback(@JvmField val owner: Any, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            9 -> (owner as HistoryFragment).applySort(value as List<Any>)
        }
        return Unit
    }
}
