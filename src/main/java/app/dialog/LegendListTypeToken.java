/*
 * A Gson type token that keeps the generic type ArrayList<LegendBean> for deserialization.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bean.LegendBean;

public final class LegendListTypeToken extends TypeToken<ArrayList<LegendBean>>
{
}
