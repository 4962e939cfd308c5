package app.core;

/** Marks the app's function interfaces (app.functional), as kotlin.Function marks Kotlin's. */
public interface FunctionType {
}
