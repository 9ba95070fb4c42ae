/*
 * Single callback carrying a boolean flag; what each value means is left to implementers.
 */
package validation;

/**
 * Told by a spinner when its choice is to be checked.
 */
public interface ValidationListener {
    void validate(boolean isValidate);
}
