package app.ui;

import com.google.gson.annotations.SerializedName;

public final class InputTypes {
    /**
     * Each constant carries its lowercase name as an annotation value.
     */
    public enum InputType {
        @SerializedName("text")
        TEXT,                   // "text"

        @SerializedName("number")
        NUMBER,                 // "number"

        @SerializedName("email")
        EMAIL;                  // "email"

        InputType() {
        }
    }
}
