/*
 * Unchecked Error that names, in its message, a parameter that cannot be substituted.
 */
package helpers;

public class CannotSubstituteException extends Error {
    public CannotSubstituteException(String name) {
        super("Cannot substitute for the parameter '" + name + "'");
    }
}
