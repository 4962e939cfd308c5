/*
 * Function-type interface extending FunctionType that declares no methods of its own.
 */
package app.functional;

public interface Marker extends app.core.FunctionType {
}
