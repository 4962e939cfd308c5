package A0

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// A pull-to-refresh listener whose refresh is c().
interface j_2 : SwipeRefreshLayout.OnRefreshListener {
    fun c()

    override fun onRefresh() = c()
}
