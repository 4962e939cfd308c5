package config

/** A task's configuration. */
interface TaskConfig
