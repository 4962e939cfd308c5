package registry

/** The components a lifecycle-bound holder (TaggedHolder tag 10) belongs to. */
class ComponentRegistry
