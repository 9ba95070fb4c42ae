package app.ui;

import c6.j_2;

import util.LogUtil;

import util.Prefs;

import g8.i_2;

public final class MessageLogger implements x8.a_2.b_2 {
    public final String tag;

    // JSON bodies are pretty-printed; other lines are logged with request/response separators
    @Override
    public void a(String message) {
        // Only bodies beginning with "{" or "[" reach the JSON branch. Every other line is matched
        // against the arrow markers below.
        if (!i_2.F(message, "{", false, 2) && !i_2.F(message, "[", false, 2)) {
            // END markers are tested before the bare arrows because "--> END" and "<-- END" also
            // begin with "-->" and "<--".
            if (i_2.D(message, "--> END", true)) {
                // For END lines the text is logged first and the separator second, so each request
                // or response is framed by its start and end bars.
                LogUtil.log(tag, i_2.B(message, "--> END ", "", false, 4));
                LogUtil.log(tag,
                        "_________________________________________________________________ END OF REQUEST _________________________________________________________________");
            } else if (i_2.D(message, "-->", true)) {
                LogUtil.log(tag,
                        "_________________________________________________________________ START OF REQUEST _________________________________________________________________");
                LogUtil.log(tag, i_2.B(message, "--> ", "", false, 4));
            } else if (i_2.D(message, "<-- END", true)) {
                LogUtil.log(tag, i_2.B(message, "<-- END ", "", false, 4));
                LogUtil.log(tag,
                        "_________________________________________________________________ END OF RESPONSE _________________________________________________________________");
            } else if (i_2.D(message, "<--", true)) {
                LogUtil.log(tag,
                        "_________________________________________________________________ START OF RESPONSE _________________________________________________________________");
                LogUtil.log(tag, i_2.B(message, "<-- ", "", false, 4));
            } else {
                LogUtil.log(tag, message);
            }
            return;
        }
        // The body is read as an array, then an object, then a primitive, then null. Each kind
        // that doesn't match throws IllegalStateException and the next kind is tried. If all four
        // fail, the raw message is logged.
        try {
            try {
                j_2 builder = new j_2();
                builder.j = true;
                LogUtil.log(tag, builder.a().k(Prefs.parseJson(message).a()));
            } catch (IllegalStateException notArray) {
                try {
                    j_2 builder = new j_2();
                    builder.j = true;
                    LogUtil.log(tag, builder.a().k(Prefs.parseJson(message).c()));
                } catch (IllegalStateException notObject) {
                    try {
                        j_2 builder = new j_2();
                        builder.j = true;
                        LogUtil.log(tag, builder.a().k(Prefs.parseJson(message).d()));
                    } catch (IllegalStateException notPrimitive) {
                        try {
                            j_2 builder = new j_2();
                            builder.j = true;
                            LogUtil.log(tag, builder.a().k(Prefs.parseJson(message).b()));
                        } catch (IllegalStateException notNull) {
                            LogUtil.log(tag, message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as unparseable JSON, also logs the raw message, so the
            // logger never drops a line.
            LogUtil.log(tag, message);
        }
    }

    public MessageLogger(String tag) {
        this.tag = tag;
    }
}
