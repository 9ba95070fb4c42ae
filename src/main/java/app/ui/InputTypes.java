package app.ui;

import d6.b_2;

public final class InputTypes {
    /**
     * Each constant carries its lowercase name as an annotation value.
     */
    public enum InputType {
        @b_2("text")
        TEXT,                   // "text"

        @b_2("number")
        NUMBER,                 // "number"

        @b_2("email")
        EMAIL;                  // "email"

        InputType() {
        }
    }
}
