package telemetry

/** The client telemetry API's options. */
class TelemetryOptions
