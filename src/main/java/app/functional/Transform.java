/*
 * Function-type interface whose apply maps one untyped input to one output.
 */
package app.functional;

public interface Transform extends app.core.FunctionType {
    Object apply(Object input);
}
