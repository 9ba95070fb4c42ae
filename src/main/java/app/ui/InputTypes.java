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

    /**
     * The form's numbering of each input type: TEXT 1, NUMBER 2, EMAIL 3 (by InputType ordinal).
     */
    public static final class InputTypeSwitchMap {
        public static final int[] inputTypeOrdinals = {1, 2, 3};
    }
}
