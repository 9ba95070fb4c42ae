/*
 * One Observer class serves every LiveData of the map screen and picks its handling from the
 * variant passed at construction, so the variant must match the type the LiveData carries or the
 * cast fails. The legend filter (5) and the map pointers (6) meet through
 * activity.mapPointerResponse. Pointers that arrive before the map is ready are stored there, and
 * a later legend filter draws them through MapLayerObserver.
 */
package app.map

import android.view.View
import androidx.lifecycle.Observer
import app.ui.FormValidator
import bean.LegendBean
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.velvilix.watermark.network.retrofit.response.CustomerPoinerResponse
import com.velvilix.watermark.network.retrofit.response.LayerListResponse
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse
import com.velvilix.watermark.network.retrofit.response.PostResponse
import com.velvilix.watermark.ui.activity.MapsActivity
import util.AlertDialogHelper

/**
 * Applies to the map screen what its view-model holders deliver, by variant: 0 customer pointers, 1 the map type
 * name, 2 the layer list, 3 a tracked line's update result, 4 a tracked line's save result, 5 the legend filter,
 * 6 the map pointers.
 */
class MapsObserver(private val activity: MapsActivity, private val variant: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (variant) {
            0 -> for (data in (value as CustomerPoinerResponse).data) {
                // A customer with no geo locations gets no marker; only the first location is
                // used.
                val location = data.geoLocations.firstOrNull() ?: continue
                data.latLng = LatLng(FormValidator.getLocationValue(location, 0), FormValidator.getLocationValue(location, 1))
                // The snippet carries the whole customer record as JSON.
                activity.mMap.addMarker(MarkerOptions().position(data.latLng!!).title(data.name).snippet(Gson().toJson(data)))
            }
            // Any name other than the three listed, including null, gives the normal map.
            1 -> activity.mMap.mapType = when (value) {
                "Satellite" -> GoogleMap.MAP_TYPE_SATELLITE
                "Terrain" -> GoogleMap.MAP_TYPE_TERRAIN
                "Hybrid" -> GoogleMap.MAP_TYPE_HYBRID
                else -> GoogleMap.MAP_TYPE_NORMAL
            }
            2 -> (value as LayerListResponse).let {
                // A layer list with status 200 needs nothing here; any other status is shown as an
                // error dialog.
                if (it.statusCode != 200) AlertDialogHelper(activity).show("Error", it.message)
            }
            3, 4 -> {
                val response = value as PostResponse
                activity.binding.appBarMain.progressLoaderView.visibility = View.GONE
                // On 200 the tracking ends; any other status keeps the tracking and shows the
                // point, action and cancel buttons again.
                if (response.statusCode == 200) {
                    AlertDialogHelper(activity).show(if (variant == 3) "Successfully Edited" else "Successfully Saved", "")
                    activity.endTracking()
                } else {
                    AlertDialogHelper(activity).show("Error", response.message)
                    activity.binding.appBarMain.setPointBtn.visibility = View.VISIBLE
                    activity.binding.appBarMain.actionButton.visibility = View.VISIBLE
                    activity.binding.appBarMain.cancelButton.visibility = View.VISIBLE
                }
            }
            // Nothing happens until the pointers have been stored; after that, the new filter list
            // is applied to them.
            5 -> activity.mapPointerResponse?.let { MapLayerObserver(activity, value as List<*>, 1).onChanged(it) }
            else -> if (activity.isMapReady()) {
                // If there is no legend list yet, an empty one is passed in.
                val legends = activity.viewModel.layerItemsLiveData.value ?: emptyList<LegendBean>()
                MapLayerObserver(activity, legends, 1).onChanged(value)
            } else {
                // drawn once the map is ready and the legend filter arrives
                activity.mapPointerResponse = value as MapPointerResponse
            }
        }
    }
}
