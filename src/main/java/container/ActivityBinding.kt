package container

import components.Qualified

/** The component container (Firebase components' ComponentContainer role): looks up qualified values. */
interface ActivityBinding {
    fun get(qualified: Qualified): Any?
}
