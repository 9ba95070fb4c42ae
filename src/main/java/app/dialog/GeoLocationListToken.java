/*
 * Captures ArrayList<GeoLocationBean> as a Gson type token for reading JSON lists.
 */
package app.dialog;

import com.velvilix.watermark.model.GeoLocationBean;

import java.util.ArrayList;

public final class GeoLocationListToken extends com.google.gson.reflect.TypeToken<ArrayList<GeoLocationBean>> {
    public GeoLocationListToken() {
    }
}
