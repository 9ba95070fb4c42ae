/*
 * Receives log lines from OkHttp's HttpLoggingInterceptor and writes them under one tag. Lines
 * that do not start with "{" or "[" are checked for the interceptor's "-->" and "<--" markers,
 * which get banner lines marking the start and end of a request or response. Lines that look like
 * JSON are parsed and printed indented, and any line that cannot be reformatted is logged
 * unchanged.
 */
package app.ui;

import com.google.gson.GsonBuilder;

import util.LogUtil;

import util.Prefs;
import com.google.gson.JsonParser;

import okhttp3.logging.HttpLoggingInterceptor;

public final class MessageLogger implements HttpLoggingInterceptor.Logger {
    public final String tag;

    // JSON bodies are pretty-printed; other lines are logged with request/response separators
    @Override
    public void log(String message) {
        if (!message.startsWith("{") && !message.startsWith("[")) {
            // The END checks come before the bare arrow checks, because "--> END" also starts with
            // "-->". For example, "--> END POST" logs "POST" and then the end-of-request banner.
            // Prefixes are matched without regard to case.
            if (message.regionMatches(true, 0, "--> END", 0, 7)) {
                LogUtil.log(tag, message.replace("--> END ", ""));
                LogUtil.log(tag,
                        "_________________________________________________________________ END OF REQUEST _________________________________________________________________");
            } else if (message.regionMatches(true, 0, "-->", 0, 3)) {
                LogUtil.log(tag,
                        "_________________________________________________________________ START OF REQUEST _________________________________________________________________");
                LogUtil.log(tag, message.replace("--> ", ""));
            } else if (message.regionMatches(true, 0, "<-- END", 0, 7)) {
                LogUtil.log(tag, message.replace("<-- END ", ""));
                LogUtil.log(tag,
                        "_________________________________________________________________ END OF RESPONSE _________________________________________________________________");
            } else if (message.regionMatches(true, 0, "<--", 0, 3)) {
                LogUtil.log(tag,
                        "_________________________________________________________________ START OF RESPONSE _________________________________________________________________");
                LogUtil.log(tag, message.replace("<-- ", ""));
            } else {
                LogUtil.log(tag, message);
            }
            return;
        }
        // Each getAs call throws IllegalStateException when the parsed element is a different
        // kind, so the array, object, primitive and null forms are tried in turn. A parse error
        // reaches the outer catch, which logs the raw line.
        try {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.setPrettyPrinting();
                LogUtil.log(tag, builder.create().toJson(JsonParser.parseString(message).getAsJsonArray()));
            } catch (IllegalStateException notArray) {
                try {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setPrettyPrinting();
                    LogUtil.log(tag, builder.create().toJson(JsonParser.parseString(message).getAsJsonObject()));
                } catch (IllegalStateException notObject) {
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.setPrettyPrinting();
                        LogUtil.log(tag, builder.create().toJson(JsonParser.parseString(message).getAsJsonPrimitive()));
                    } catch (IllegalStateException notPrimitive) {
                        try {
                            GsonBuilder builder = new GsonBuilder();
                            builder.setPrettyPrinting();
                            LogUtil.log(tag, builder.create().toJson(JsonParser.parseString(message).getAsJsonNull()));
                        } catch (IllegalStateException notNull) {
                            LogUtil.log(tag, message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log(tag, message);
        }
    }

    public MessageLogger(String tag) {
        this.tag = tag;
    }
}
