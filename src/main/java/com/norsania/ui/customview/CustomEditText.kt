/*
 * A compound input view that inflates a label, a required asterisk, an edit field and an error
 * line into a vertical LinearLayout, then configures them from XML styled attributes. The init
 * block reads those attributes once and routes most of them through the public setters, which
 * mostly forward to the inner AppCompatEditText, so every getter and setter needs init to have
 * assigned editTextView first. validate() runs a fixed chain of required, regex, equalsText,
 * minimum and maximum checks, and on a reported failure stores errorMessage and calls showError().
 * On success it hides the error line and switches to a success background, while clearError()
 * restores the neutral gray one.
 */
package com.norsania.ui.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velvilix.watermark.R
import util.LogUtil
import ui.widget.EditFocusListener
import ui.widget.EditTextWatcher
import java.text.DecimalFormat
import java.util.regex.Pattern

class CustomEditText(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    // Method Based Action
    fun getHint() = editTextView.hint.toString()
    /**
     * Holds what inflate returns; with this view passed as parent, that is this view itself, so
     * the lookups below search the inflated children.
     */
    internal lateinit var rootView: View
    internal lateinit var labelTV: AppCompatTextView
    internal lateinit var asteriskTV: AppCompatTextView
    /**
     * Hidden with INVISIBLE rather than GONE in clearError and validate, so the error line keeps
     * its space and the layout does not jump.
     */
    internal lateinit var errorMsgTV: AppCompatTextView
    lateinit var editTextView: AppCompatEditText
    /**
     * Text shown by showError; validate overwrites it with each failure it reports.
     */
    var errorMessage: String? = null
    /**
     * When not null, validate requires the trimmed text to match it exactly, case included.
     */
    var equalsText: String? = null
    /**
     * Overwritten in init by the required attribute, whose default there is false, not true.
     */
    var required: Boolean = true
    var maxLine: Int = 1 // default text will show 1 line
    var showErrorMessage = true
    var regex: String? = null
    /**
     * A bound of 0.0 switches that bound off in validate, so neither minimum nor maximum can
     * enforce exactly zero.
     */
    var minimum = 0.0f
    var maximum = 0.0f
    var inValidMessage: String? = null
    private var drawableStart: Drawable? = null
    private var drawableEnd: Drawable? = null
    val compoundDrawables: Array<Drawable?>
        get() = editTextView.compoundDrawables
    /**
     * Falls back to 0 when the field has no text object.
     */
    fun getHashCode(): Int {
        val text = editTextView.text
        return text?.hashCode() ?: 0
    }
    fun getPaddingRightValue(): Int {
        return editTextView.paddingRight
    }
    fun getRightValue(): Int {
        return editTextView.right
    }
    fun getText(): String {
        return editTextView.text.toString()
    }
    fun getTrimmedText(): String {
        return editTextView.text.toString().trim()
    }
    fun getTextValue(): String = getTrimmedText()
    fun getTransformationMethod(): TransformationMethod? {
        return editTextView.transformationMethod
    }

    // The custom invalid message when one is set, otherwise the given default
    private inline fun customMessage(default : () -> String) : String {
        // Inline with a lambda, so the default message is built only when no custom one applies; a
        // null or empty custom message falls back to the default.
        return if (this.inValidMessage != null && !this.inValidMessage.equals(
                "",
                ignoreCase = true
            )
        ) this.inValidMessage!! else default()


    }

    /**
     * Returns true only when every check passes; report decides whether failures are displayed,
     * but a passing result always updates the display.
     */
    fun validate(report: Boolean): Boolean {
        var error = false
        var inRange = false

        val isTextNotEmpty = getTrimmedText().isNotEmpty()

        // An empty field fails only when it is required; an optional empty field continues to the
        // later checks.
        if (isTextNotEmpty == false && required == true) {
            error = true
        }
        if (error && report) {
            errorMessage = "Required"
            showError()
        }
        if (error) {
            return false
        }

        // Regex validation
        var matchesRegex = false
        // The regex applies only when there is text or the field is required, so an optional empty
        // field skips it even when a regex is set.
        if ((isTextNotEmpty || required) && regex != null) {
            matchesRegex = Pattern.compile(regex!!).matcher(getTrimmedText()).matches()
        } else {
            matchesRegex = true
        }

        if (!matchesRegex && report) {
            errorMessage = customMessage { "Invalid " + labelTV.text }
            showError()
        }
        if (matchesRegex) {
            var valid = true
            // This reads as "text present or field required", the same condition that gates the
            // regex check.
            if((!isTextNotEmpty && !required) == false){
                if(equalsText != null){
                    valid = getTrimmedText() == equalsText
                }
            }

            if (!valid && report) {
                errorMessage = customMessage { "Invalid " + labelTV.text  }
                showError()
            }
            if (valid) {
                try {
                    // Text that does not parse as a number counts as 0.0, so "abc" fails a minimum
                    // of 5 but passes a minimum of -3.
                    if ((isTextNotEmpty || required) && minimum != 0.0f) {
                        inRange = (getTrimmedText().toFloatOrNull() ?: 0.0f) >= minimum
                    } else {
                        inRange = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorMessage = customMessage {
                        labelTV.text.toString() + " must be greater or equal to " + DecimalFormat(
                            "#0.00"
                        ).format(minimum.toDouble())
                    }
                    showError()
                    inRange = false
                }
                if (!inRange && report) {
                    errorMessage = customMessage {
                        labelTV.text.toString() + " must be greater or equal to " + DecimalFormat(
                            "#0.00"
                        ).format(minimum.toDouble())
                    }
                    showError()
                }
                if (inRange) {
                    try {
                        if ((isTextNotEmpty || required) && maximum != 0.0f) {
                             // The same 0.0 fallback applies here, so "abc" passes a maximum of
                             // 10. Example: optional field, empty text, minimum 5: no required
                             // error, regex and equality skipped, both bounds skipped, result
                             // true.
                             inRange = (getTrimmedText().toFloatOrNull() ?: 0.0f) <= maximum;
                        } else {
                            inRange = true
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        inRange = false
                    }
                    if (!inRange && report) {
                        errorMessage = customMessage {
                            labelTV.text.toString() + " must be less or equal to " + DecimalFormat(
                                "#0.00"
                            ).format(maximum.toDouble())
                        }
                        showError()
                    }
                }
            }
            // Only the passing path changes the display here; a failure leaves whatever showError
            // set, or nothing if report was false.
            if (inRange ) {
                errorMsgTV.visibility = View.INVISIBLE
                editTextView.setBackgroundResource( R.drawable.bg_edittext_success_state)
            }
            return inRange
        } else {
            return false
        }
    }

    /**
     * The error background is applied even when showErrorMessage is false, so the field can be
     * marked without any message text.
     */
    fun showError() {
        if (showErrorMessage) {
            errorMsgTV.text = errorMessage
            errorMsgTV.visibility = View.VISIBLE
        }
        editTextView.setBackgroundResource(R.drawable.bg_edittext_error_state)
    }
    /**
     * Uses the neutral gray background, which is different from the success background that
     * validate applies.
     */
    fun clearError() {
        errorMsgTV.text = ""
        errorMsgTV.visibility =View.INVISIBLE
        editTextView.setBackgroundResource(R.drawable.background_edittext_light_gray)
    }
    fun setAndShowErrorMessage(message: String?) {
        errorMessage= message
        showError()
    }
    fun setCursorVisible(visible: Boolean) {
        editTextView.isCursorVisible = visible
    }
    /**
     * A null argument falls back to a string resource list of allowed characters. The
     * DigitsKeyListener then limits typed input to those characters and replaces any earlier key
     * listener.
     */
    fun setDigits(digits: String?) {
        val text = editTextView
        var allowedDigits = digits;
        if (digits == null) {
            allowedDigits=  resources.getString(R.string.digits_no_emojis_characters);
        }
        text.keyListener =  DigitsKeyListener.getInstance(allowedDigits!!);

    }
    /**
     * A null argument still enables the field. Every call also clears the error display, so
     * toggling the state wipes any error shown.
     */
    fun setEnabled(enabled: Boolean?) {
        editTextView.setEnabled(enabled ?: true)
        setTextColor(ContextCompat.getColor(context, if (enabled != null && enabled) R.color.color_text_default else R.color.color_text_default_light))
        clearError()
    }
    /**
     * A null or empty label hides the label with GONE; validate still builds its default messages
     * from labelTV.text.
     */
    fun setFloatingLabelText(label: String?) {
        if (label == null || label.isEmpty()) {
            labelTV.visibility =View.GONE;
        } else {
            labelTV.visibility= View.VISIBLE
            labelTV.text = label
        }
    }
    fun setGravityCenter(gravity: Int) {
        editTextView.gravity = gravity
    }
    fun setHint(hint: String?) {
        editTextView.hint = hint
    }
    fun setImeOptions(imeOptions: Int) {
        editTextView.imeOptions = imeOptions
    }
    /**
     * setRawInputType changes only the input type and leaves the key listener from setDigits in
     * place. Masking is added only for these two exact combinations, so a password type combined
     * with any extra flag is not masked.
     */
    fun setInputType(inputType: Int) {
        editTextView.setRawInputType(inputType)
        if (inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) || inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            setTransformationMethod(PasswordTransformationMethod())
        }
    }
    fun setKeyListener(input: KeyListener) {
        editTextView.keyListener = input
    }
    /**
     * Replaces every existing filter with a single length filter.
     */
    fun setMaxLengthInEditText(maxLength: Int) {
        editTextView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
    /**
     * The inner field is tagged with this view's id so a shared listener can tell which field was
     * clicked; the listener is attached to the inner field, not to this container.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        editTextView.setTag(id)
        editTextView.setOnClickListener(onClickListener)
    }
    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        editTextView.setOnEditorActionListener(onEditorActionListener)
    }
    override fun setOnTouchListener(onTouchListener: View.OnTouchListener?) {
        editTextView.setOnTouchListener(onTouchListener)
    }
    /**
     * EditText throws when the index lies outside the text; that exception is caught and only
     * logged.
     */
    fun setSelection(index: Int) {
        try {
            editTextView.setSelection(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun setText(text: String?) {
        editTextView.setText(text)
    }
    fun setTextColor(color: Int) {
        editTextView.setTextColor(color)
    }
    fun setTransformationMethod(transformationMethod: TransformationMethod?) {
        editTextView.transformationMethod = transformationMethod
    }
    companion object {
        /**
         * Default for minimum, maximum, maxCharacter and the inputType attribute; as an input type
         * it equals InputType.TYPE_NULL.
         */
        const val defaultValue = 0
    }

    /**
     * The typed array is recycled in finally so it is released even if inflation or a lookup
     * throws.
     */
    init {

        // Initialize the container.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText)
        try {
            orientation = VERTICAL

            // Inflate the layout
            rootView = inflate(context, R.layout.custom_edit_text, this)

          // Find all the necessary views
            labelTV = rootView.findViewById(R.id.labelTV)
            asteriskTV = rootView.findViewById(R.id.asteriskTV)
            errorMsgTV = rootView.findViewById(R.id.errorMsgTV)
            editTextView = rootView.findViewById(R.id.editTextView)


            // Asterisk design requirement
            required = typedArray.getBoolean(R.styleable.CustomEditText_required, false)
            if (!required) {
                asteriskTV.visibility = View.GONE
            } else {
                asteriskTV.visibility = View.VISIBLE;
            }

            setFloatingLabelText(typedArray.getString(R.styleable.CustomEditText_labelText))
            // Always called, so without the attribute the fallback character list from setDigits
            // still restricts input.
            setDigits(typedArray.getString(R.styleable.CustomEditText_androidDigits))

            // Validation type
            regex = typedArray.getString(R.styleable.CustomEditText_regex)
            // Missing bounds default to 0.0, which validate treats as no bound.
            minimum =
                typedArray.getFloat(R.styleable.CustomEditText_minimum, defaultValue.toFloat())
            maximum =
                typedArray.getFloat(R.styleable.CustomEditText_maximum, defaultValue.toFloat())

            inValidMessage = typedArray.getString(R.styleable.CustomEditText_inValidMessage)
            setText(typedArray.getString(R.styleable.CustomEditText_valueText))
            showErrorMessage =
                typedArray.getBoolean(R.styleable.CustomEditText_showErrorMessage, true)
            // Hint text color
            editTextView.setHintTextColor(
                typedArray.getColor(
                    R.styleable.CustomEditText_hintTextColor,
                    ContextCompat.getColor(context, R.color.color_text_hint)
                )
            )
            setHint(typedArray.getString(R.styleable.CustomEditText_hint))

            // Character Count design requirement
            val maxCharacter = typedArray.getInt(R.styleable.CustomEditText_maxCharacter, defaultValue)
            // A value of 0 or less adds no length filter.
            if (maxCharacter > 0) {
                setMaxLengthInEditText(maxCharacter)
            }

            // For set the maximum number of lines
            maxLine = typedArray.getInt(R.styleable.CustomEditText_maxLine, 2)
            editTextView.maxLines = maxLine

            // Set the inputType of the element
            val inputTypeValue = typedArray.getInt(R.styleable.CustomEditText_inputType, defaultValue)
            var inputType = InputType.TYPE_CLASS_TEXT
            // Maps the attribute's small integer codes to input types. Example: 6 gives a numeric
            // password type, which setInputType recognises and masks; 7 gives 0 (TYPE_NULL); 0 and
            // unknown codes give plain text.
            if (inputTypeValue == 1) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            } else if (inputTypeValue == 2) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else if (inputTypeValue == 3) {
                inputType = InputType.TYPE_CLASS_NUMBER
            } else if (inputTypeValue == 4) {
                inputType = InputType.TYPE_CLASS_PHONE
            } else if (inputTypeValue == 5) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else if (inputTypeValue == 6) {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else if (inputTypeValue == 7) {
                inputType = defaultValue;
            } else {
                inputType = InputType.TYPE_CLASS_TEXT
            }
            setInputType(inputType)

            // Set the gravity of the element
            if (typedArray.getBoolean(R.styleable.CustomEditText_gravityCenter, false)) {
                setGravityCenter(Gravity.CENTER)
            }
            drawableStart = typedArray.getDrawable(R.styleable.CustomEditText_drawableStart)
            drawableEnd = typedArray.getDrawable(R.styleable.CustomEditText_drawableEnd)
            LogUtil.setDrawables(editTextView, null, null, drawableStart, drawableEnd, R.color.white)
            editTextView.isFocusableInTouchMode =
                typedArray.getBoolean(R.styleable.CustomEditText_focusableTouchMode, true)
            // Runs after setText, so enabling also sets the text colour and clears any error
            // display before the listeners exist.
            setEnabled(typedArray.getBoolean(R.styleable.CustomEditText_enable, true) as Boolean?)


            // Multiple lines
            if (typedArray.getBoolean(R.styleable.CustomEditText_isMultiline, false)) {
                // Forces at least five lines and switches to wrap-content height, which relies on
                // the layout params already set by inflation.
                editTextView.minLines = 5
                editTextView.layoutParams.height = LayoutParams.WRAP_CONTENT
                editTextView.requestLayout()
            }
            // The focus and text listeners are attached last, so the setText call earlier in init
            // does not reach the text watcher.
            editTextView.setOnFocusChangeListener(EditFocusListener(this))
            editTextView.addTextChangedListener(EditTextWatcher(this))
        } finally {
            typedArray.recycle()
        }
    }
}
