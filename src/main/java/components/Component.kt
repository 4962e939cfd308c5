package components

import container.ActivityBinding

/** A component factory (Firebase components' ComponentFactory role): builds one value from the container. */
interface Component {
    fun provide(container: ActivityBinding): Any?
}
