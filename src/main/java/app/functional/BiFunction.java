/*
 * Function-type interface whose zip takes two untyped objects and returns one.
 */
package app.functional;

public interface BiFunction extends app.core.FunctionType {
    Object zip(Object a, Object b);
}
