package component

/** The module a Play Core component is built from. */
class ComponentConfig
