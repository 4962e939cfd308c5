package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull-to-refresh listener: [refresh] runs on SwipeRefreshLayout's onRefresh. */
interface RefreshListener : SwipeRefreshLayout.OnRefreshListener {
    fun refresh()

    override fun onRefresh() = refresh()
}
