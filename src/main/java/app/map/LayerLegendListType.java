package app.map;

import bean.LegendBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Object type for Parsing the JSON Array to List object
 * */
public final class LayerLegendListType extends TypeToken<List<? extends LegendBean>> {
}
