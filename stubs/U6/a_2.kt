// Stand-in for the photo-filter library the editor uses (not served here): its thumbnail item
// under the shrunk name the editor's coroutines use.
package U6

typealias a_2 = thumbnail.ThumbnailItem
