/*
 * Runnable that makes its UrlInputPage run checkClipboard() when it is executed; action records
 * which moment posted it.
 */
package app.pelrito.urlinput

/**
 * Posted by UrlInputPage 500 ms after its views are built (action 0) and each time it is shown
 * (action 1): both look for a URL on the clipboard.
 */
class DelayedPageAction(val page: UrlInputPage, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> page.checkClipboard()
            else -> page.checkClipboard()
        }
    }
}
