/*
 * Function-type interface whose combine merges three untyped objects into one result.
 */
package app.functional;

public interface TriFunction extends app.core.FunctionType {
    Object combine(Object a, Object b, Object c);
}
