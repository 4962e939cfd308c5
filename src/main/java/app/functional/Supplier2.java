/*
 * Function-type interface whose get takes no arguments and returns an object.
 */
package app.functional;

public interface Supplier2 extends app.core.FunctionType {
    Object get();
}
