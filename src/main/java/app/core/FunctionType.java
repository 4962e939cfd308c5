package app.core;

/** Marker super-interface of the app.functional function types. */
public interface FunctionType {}
