/*
 * Shows a Google map with layer features, customer pointers and the user's position, and lets the
 * user record a line feature from location fixes. onCreate connects the view model's LiveData to
 * MapsObserver and MapLayerObserver instances and asks for the map asynchronously. onMapReady then
 * enables location and subscribes the regular location callback, which onPause stops and onResume
 * restarts. A LayerRequest arriving on layerRequestLiveData enters tracking through startTracking,
 * which swaps the regular callback for a tracked one. Points set in geoLocations are drawn as
 * markers and a polyline and submitted as a Gson body; endTracking or the cancel button restore
 * the regular callback.
 */
package com.velvilix.watermark.ui.activity

import util.AlertDialogHelper
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import util.LogUtil
import util.Prefs
import app.dialog.FormFragment
import app.dialog.LegendsSheetFragment
import app.dialog.MarkerBottomSheet
import app.layer.LayerViewModel
import location.LocationUpdates
import location.PermissionHelper
import location.TrackLocationUpdates
import app.map.BaseActivity
import app.map.CurrentLocationCallback
import app.map.LayerLegendListType
import app.map.MapLayerObserver
import app.map.MapsObserver
import model.JwtPayload
import app.request.LayerRequest
import app.ui.FormValidator
import com.velvilix.watermark.R
import com.velvilix.watermark.databinding.ActivityMapsBinding
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit
import app.api.ApiClient
import app.map.TrackedLocationCallback

/**
 * One instance serves as the map's marker, polyline and ready callbacks, the toolbar menu
 * listener, the drawer navigation listener and the click listener for every button set up in
 * onCreate, so each handler below tells events apart by view or item id.
 */
class MapsActivity : BaseActivity(), GoogleMap.OnMarkerClickListener, View.OnClickListener, OnMapReadyCallback,
    Toolbar.OnMenuItemClickListener,
    NavigationView.OnNavigationItemSelectedListener, GoogleMap.OnPolylineClickListener {
    /**
     * Receives this activity through setActivity in onCreate; onNavigationItemSelected later reads
     * viewModel.activity to get the JWT token.
     */
    lateinit var viewModel: LayerViewModel
    /**
     * Assigned only in onMapReady, so code that reaches mMap before the map is ready throws
     * UninitializedPropertyAccessException; isMapReady lets other code check first.
     */
    lateinit var mMap: GoogleMap
    lateinit var binding: ActivityMapsBinding
    /**
     * Read from the manifest meta-data in onCreate and used to initialise Places.
     */
    lateinit var apiKey: String
    @JvmField
    var mapPointerResponse: MapPointerResponse? = null
    @JvmField
    var currentMarker: Marker? = null
    @JvmField
    var currentMarkerOptions: MarkerOptions? = null
    /**
     * MODE_LAYER (0) on the home screen, or 1 after the customer drawer item; onMarkerClick picks
     * its bundle key from this value.
     */
    var mode = MODE_LAYER
    /**
     * Points of the line being recorded, in the order they were set. Cancel, endTracking and
     * startTracking replace the list with a new object instead of clearing it.
     */
    var geoLocations = ArrayList<GeoLocationBean>()
    var layerRequest: LayerDataRequest? = null
    /**
     * Number given to the next point set. It starts at 1, and startTracking sets it to one past
     * the count of preloaded points.
     */
    var sequenceNumber = 1
    /**
     * Copied from the request's fileId. When it is non-null the submit button updates that
     * feature; when it is null the submit button posts a new one.
     */
    var layerName: String? = null

    /**
     * Source of the two file parts sent with the submit request; when it is null, both parts are
     * passed as null.
     */
    var trackedRequest: LayerRequest? = null
    @JvmField
    var lastLocation: Location? = null
    /**
     * Set to true by the current-location button; moveMarkerTo recentres the camera once and then
     * sets it back to false.
     */
    var followCurrentLocation = false
    @JvmField
    var pendingLocation: Location? = null
    /**
     * Both callbacks are lateinit, so the lifecycle and tracking code checks isInitialized first.
     * onMapReady returns before creating locationCallback when no location permission has been
     * granted.
     */
    lateinit var locationCallback: LocationCallback
    lateinit var trackLocationCallback: LocationCallback

    var actionBar: ActionBar? = null

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // LayerViewModel is built through its Factory with the application, and the provider
        // returns the same instance for this owner while it is retained.
        viewModel = ViewModelProvider(
            activity,
            LayerViewModel.Factory(this.application)
        )[LayerViewModel::class.java]
        setSupportActionBar(binding.appBarMain.toolBarLayout.toolbar)
        viewModel.setActivity(this)
        val projectName = Prefs.getString("PROJECT_NAME", this)
        // The project heading stays hidden unless a project name is stored.
        if (projectName != null) {
            binding.appBarMain.headingTV.text = projectName
            binding.appBarMain.headingTV.visibility = View.VISIBLE
        }
        val toolBarLayout = binding.appBarMain.toolBarLayout
        toolBarLayout.titleTV.text = getString(R.string.app_title_text)
        toolBarLayout.legendTV.visibility = View.VISIBLE
        toolBarLayout.recordFeatureTV.visibility = View.VISIBLE
        // The submit button stays hidden until startTracking shows it.
        binding.appBarMain.actionButton.visibility = View.GONE
        binding.appBarMain.toolBarLayout.toolbar.setOnMenuItemClickListener(this)
        binding.navView.setNavigationItemSelectedListener(this)
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.sidebar_icon)
        // With the drawer locked closed, a swipe cannot open it; only the home button handled in
        // onOptionsItemSelected does.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Read here but used only after the setup block, to fill the drawer header.
        val orgData = Prefs.getString("organization_data", this)
        // The full map setup always runs. When organization_data is stored, the
        // drawer header user name is filled in.
        run {
            // The cached legend JSON is used first. If none is stored, or parsing it throws,
            // loadLegend fetches the layer list instead.
            val savedLegend = Prefs.getString("selected_layer_legend", appContext)
            if (savedLegend != null) {
                try {
                    val list = Gson().fromJson<List<Any>>(
                        savedLegend,
                        LayerLegendListType().type
                    )
                    viewModel.setLayerItems(list)
                } catch (e: Exception) {
                    loadLegend()
                }
            } else {
                loadLegend()
            }
            // The API key comes from the manifest meta-data entry com.google.android.geo.API_KEY.
            val appInfo = applicationContext.packageManager
                .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            val bundle = appInfo.metaData
            apiKey = bundle.get("com.google.android.geo.API_KEY").toString()

            // Initialize the SDK
            if (!Places.isInitialized()) {
                Places.initialize(applicationContext, apiKey)
            }
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            // onMapReady runs later, once the map is available; until then mMap is uninitialised.
            mapFragment.getMapAsync(this)

            viewModel.mapTypeLiveData.observe(this, MapsObserver(this, 1))
            viewModel.layerListResponseLiveData.observe(this, MapsObserver(this, 2))
            // Registers an observer on the LiveData returned by loadMapPointers, using the same
            // MapsObserver kind (6) as the mapPointerLiveData observer below.
            observeTrackedPoints()
            binding.appBarMain.toolBarLayout.legendTV.setOnClickListener(this)
            binding.appBarMain.toolBarLayout.recordFeatureTV.setOnClickListener(this)
            binding.appBarMain.setPointBtn.setOnClickListener(this)
            binding.appBarMain.actionButton.setOnClickListener(this)
            binding.appBarMain.cancelButton.setOnClickListener(this)
            binding.appBarMain.currentLocationFA.setOnClickListener(this)
            // The click handlers pass this static reference to the permission checks and
            // permission requests.
            PermissionHelper.mActivity = this
            viewModel.mapPointerLiveData.observe(this, MapsObserver(this, 6))
            // Each LayerRequest emitted here switches the screen into tracking mode.
            viewModel.layerRequestLiveData.observe(this) { request -> startTracking(request) }
        }
        if (orgData != null) {
            // The stored organisation data is parsed as a JwtPayload; a null user leaves the
            // header name empty.
            val json: JwtPayload = Gson().fromJson(orgData, JwtPayload::class.java)
            val userNameTV = binding.navView.getHeaderView(0).findViewById<TextView>(R.id.userName)
            userNameTV.text = json.user?.userName
        }
    }

    fun observeLayers() {
        viewModel.layerItemsLiveData.observe(this, MapsObserver(this, 5))
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Markers without a snippet open nothing. Returning true always consumes the click, so the default
        // info window and camera move never happen.
        if (marker.snippet != null) {
            val bottomSheet = MarkerBottomSheet()
            val bundle = Bundle()
            val bundleTxt: String
            // The sheet gets the marker snippet under a key that depends on mode: "lat" in layer
            // mode, "customer" in any other mode.
            if (mode == MODE_LAYER) {
                bundleTxt = "lat"
            } else {
                bundleTxt = "customer"
            }
            // The snippet is passed to the sheet unchanged.
            bundle.putString(bundleTxt, marker.snippet)
            bottomSheet.arguments = bundle
            bottomSheet.show(supportFragmentManager, "TAG")
        }
        return true
    }

    override fun onPolylineClick(polyline: Polyline) {
        LogUtil.log("POLY CLICK:::: ")
        // Only tagged polylines open a sheet. The tag is cast to String, so a tag of any other
        // type throws. Lines drawn by drawPolyline carry no tag.
        if (polyline.tag != null) {
            LogUtil.log("POLY CLICK:::: " + polyline.tag)
            val bottomSheet = MarkerBottomSheet()
            val bundle = Bundle()
            // Polylines always use the "lat" key, whatever the current mode.
            val bundleTxt = "lat"
            bundle.putString(bundleTxt, polyline.tag as String)
            bottomSheet.arguments = bundle
            bottomSheet.show(supportFragmentManager, "TAG")
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val uiSetting = googleMap.uiSettings
        uiSetting.isZoomControlsEnabled = true
        uiSetting.isMyLocationButtonEnabled = true
        uiSetting.isCompassEnabled = true
        // When neither fine nor coarse location is granted, the method stops here. The click
        // listeners and the layer observer below are then not set, and locationCallback stays
        // uninitialised.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        mMap.isMyLocationEnabled = true
        // The callback is created, started and subscribed while holding the activity's monitor.
        synchronized(this) {
            locationCallback = CurrentLocationCallback(this)
            LocationUpdates.start(this)
            LocationUpdates.subscribe(locationCallback)
        }
        // Setting the stored map type triggers the mapTypeLiveData observer registered in
        // onCreate.
        val currentMapTypeName = Prefs.getString("selected_map_type", appContext)
        if (currentMapTypeName != null) {
            viewModel.mapTypeLiveData.value = currentMapTypeName
        }

        mMap.setOnMarkerClickListener(this)
        mMap.setOnPolylineClickListener(this)
        // The layer items observer is registered only now that mMap exists.
        observeLayers()
    }

    fun observeTrackedPoints() {
        // Each call adds a new observer to the LiveData returned by loadMapPointers. onCreate, the
        // cancel button and endTracking call it to reload the tracked points.
        viewModel.loadMapPointers().observe(this, MapsObserver(this, 6))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Each menu title is wrapped in a span that colours its full length with
        // color_text_default. The size check keeps the do-while loop from reading item 0 of an
        // empty menu.
        val menuSize = menu.size()
        if (menuSize > 0) {
            var i = 0
            do {
                val item = menu.getItem(i)
                val fieldTitle = menu.getItem(i).title.toString()
                val spanString = SpannableString(fieldTitle)
                spanString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_text_default
                        )
                    ), 0, spanString.length, 0
                )
                item.title = spanString
                i++
            } while (i < menuSize)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The current data and current layer entries are dropped when the activity is destroyed,
        // so the next instance starts without them.
        Prefs.remove("current_data", this)
        Prefs.remove("current_layer", this)

    }

    override fun onResume() {
        super.onResume()
        // Regular updates restart only once onMapReady or currentLocationCallback has created the
        // callback; onPause stops the same callback.
        if (::locationCallback.isInitialized) {
            LocationUpdates.start(this)
            LocationUpdates.subscribe(locationCallback)
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        if (menuItem != null) {
            val id = menuItem.itemId
            // Logout removes the stored token, project id, project name and organisation data,
            // then finishes this activity.
            if (id == R.id.action_logout) {
                startActivity(Intent(this@MapsActivity, SignInActivity::class.java))
                Prefs.remove("JWT_TOKEN", this)
                Prefs.remove("PROJECT_ID", this)
                Prefs.remove("PROJECT_NAME", this)
                Prefs.remove("organization_data", this)
                finish()
            } else if (id == R.id.action_version) {
                AlertDialogHelper(this@MapsActivity).show("App Version", "0.0.9")
            }
        }
        // Always returns false, whichever item was handled.
        return false
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The drawer is locked closed, so the home-as-up icon is the way to open it.
        if (menuItem.itemId == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        // Customer mode hides the legend and record actions, sets mode to 1 and clears everything
        // drawn on the map before loading customer pointers.
        if (itemId == R.id.nav_customer) {
            binding.appBarMain.toolBarLayout.legendTV.visibility = View.GONE
            binding.appBarMain.toolBarLayout.recordFeatureTV.visibility = View.GONE
            mode = 1
            mMap.clear()
            // A new LiveData replaces the old one before observing, so the observer below attaches
            // to a fresh object rather than one from an earlier selection.
            viewModel.customerPointerLiveData = MutableLiveData()
            val repository = viewModel.serviceModule
            val callBack = LayerViewModel.CallBack(viewModel)
            val token = FormValidator.getJwtToken(viewModel.activity)
            // The request runs on the IO scheduler, delivers on the main thread and fails with a
            // timeout error after 60 seconds. Results and errors both go to
            // LayerViewModel.CallBack.
            ApiClient.getService(token).getCustomerPointer()
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.timeout(60, TimeUnit.SECONDS)
                ?.subscribe({ result -> callBack.onSuccess(result) }) { error -> callBack.onError(error) }
            viewModel.customerPointerLiveData.observe(this, MapsObserver(this, 0))
        } else if (itemId == R.id.nav_home) {
            binding.appBarMain.toolBarLayout.legendTV.visibility = View.VISIBLE
            binding.appBarMain.toolBarLayout.recordFeatureTV.visibility = View.VISIBLE
            // Going back home restores the layer actions and mode and registers the layer items
            // observer again.
            mode = MODE_LAYER
            observeLayers()
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
        }
        // Returning true marks the selected drawer item as handled.
        return true
    }

    override fun onClick(v: View?) {
        val bottomSheet: BottomSheetDialogFragment
        when (v?.id) {
            R.id.legendTV -> {
                bottomSheet = LegendsSheetFragment()
                val bundle = Bundle()
                bundle.putString("", "")
                bottomSheet.arguments = bundle
                bottomSheet.show(supportFragmentManager, "TAG")
            }

            R.id.recordFeatureTV -> {
                bottomSheet = FormFragment()
                val bundle = Bundle()
                bundle.putString("", "")
                bottomSheet.arguments = bundle
                bottomSheet.show(supportFragmentManager, "TAG")
            }

            R.id.setPointBtn -> {

                // Nothing is recorded until a location fix has been stored.
                val currentLocation = lastLocation ?: return
                LogUtil.log("SEQUENCE $sequenceNumber")
                // The coordinates are stored as [latitude, longitude]; addPointMarker and
                // drawPolyline read them back by index 0 and 1. For example, the first point at
                // 12.5, 77.6 becomes sequence 1 with the list [12.5, 77.6].
                val locationPoint = GeoLocationBean(
                    sequenceNumber, currentLocation.altitude, listOf(
                        currentLocation.latitude, currentLocation
                            .longitude
                    )
                )
                geoLocations.add(locationPoint)
                addPointMarker(locationPoint)
                // Each call adds a new polyline through all points so far; lines drawn earlier
                // stay on the map.
                drawPolyline()
                // The number is increased only after the point is stored, so points are numbered
                // 1, 2, 3 in the order they were set.
                sequenceNumber++
            }

            R.id.actionButton -> {
                LogUtil.log("$layerRequest $layerName $geoLocations")
                // At least one point is required. The request receives the same list object, not a
                // copy.
                if (geoLocations.size > 0) {
                    layerRequest?.geoLocations = geoLocations
                } else {
                    val errorMsg = "Please, set atleast one tracked point."
                    AlertDialogHelper(activity).show("Validation", errorMsg)
                    return
                }
                // The points are checked before the request: with no points the dialog shows, and
                // with no request the button returns silently.
                val request = layerRequest ?: return
                // While the request runs, a progress view replaces the tracking buttons; this
                // handler does not show them again.
                binding.appBarMain.progressLoaderView.visibility = View.VISIBLE
                binding.appBarMain.actionButton.visibility = View.GONE
                binding.appBarMain.cancelButton.visibility = View.GONE
                binding.appBarMain.setPointBtn.visibility = View.GONE
                val layerDataLiveData: LiveData<*>
                // A stored layerName sends an update and is observed with MapsObserver kind 3;
                // otherwise a new feature is posted and observed with kind 4.
                if (layerName != null) {
                    layerDataLiveData =
                        viewModel.updateLayerData(
                            layerName!!, buildLayerRequestBody(
                                request
                            ), trackedRequest?.fileParts?.fileFirst, trackedRequest?.fileParts?.fileSecond
                        )
                    layerDataLiveData.observe(activity, MapsObserver(this, 3))
                } else {
                    layerDataLiveData =
                        viewModel.postLayerData(
                            buildLayerRequestBody(request),
                            trackedRequest?.fileParts?.fileFirst,
                            trackedRequest?.fileParts?.fileSecond
                        )
                    layerDataLiveData.observe(activity, MapsObserver(this, 4))
                }
            }

            R.id.cancelButton -> {
                // Cancel stops the tracked updates, hides the tracking buttons and drops the
                // points, then reloads the tracked points.
                TrackLocationUpdates.stop(trackLocationCallback)
                binding.appBarMain.setPointBtn.visibility = View.GONE
                binding.appBarMain.actionButton.visibility = View.GONE
                binding.appBarMain.cancelButton.visibility = View.GONE
                geoLocations = ArrayList()
                observeTrackedPoints()
                actionBar?.setDisplayHomeAsUpEnabled(true)
                val callback = currentLocationCallback()
                // If coarse location is missing, fine location is checked next. Permission is
                // requested only when both are missing; otherwise regular updates are requested
                // directly on the main looper.
                if (ActivityCompat.checkSelfPermission(
                        PermissionHelper.mActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.checkSelfPermission(
                            PermissionHelper.mActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            PermissionHelper.mActivity, arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 1
                        )
                    } else {
                        LocationUpdates.fusedLocationProviderClient.requestLocationUpdates(
                            LocationUpdates.locationRequest, callback, Looper.getMainLooper()
                        )
                    }
                } else {
                    LocationUpdates.fusedLocationProviderClient.requestLocationUpdates(
                        LocationUpdates.locationRequest, callback, Looper.getMainLooper()
                    )
                }
                // Only the references are dropped, so the next fix builds a new current-location
                // marker.
                clearCurrentMarker()
            }

            R.id.currentLocationFA ->
            {
                // The flag makes the next fix passed to moveMarkerTo recentre the camera once.
                followCurrentLocation = true
                // Updates for the shared callback are stopped and then requested again, so this
                // callback is not registered twice.
                LocationUpdates.stop(currentLocationCallback())
                val callback = currentLocationCallback()
                if (ActivityCompat.checkSelfPermission(
                        PermissionHelper.mActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.checkSelfPermission(
                            PermissionHelper.mActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // When both permissions are missing, the method returns after the request
                        // and no updates are requested.
                        ActivityCompat.requestPermissions(
                            PermissionHelper.mActivity, arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 1
                        )
                        return
                    }
                }
                LocationUpdates.fusedLocationProviderClient.requestLocationUpdates(
                    LocationUpdates.locationRequest, callback, Looper.getMainLooper()
                )

            }


        }
    }

    /**
     * The marker stays on the map; only these two references are cleared.
     */
    fun clearCurrentMarker() {
        this.currentMarker = null
        this.currentMarkerOptions = null
    }

    /**
     * The request is serialised with Gson, and the JSON text is sent with the multipart/form-data
     * media type.
     */
    fun buildLayerRequestBody(layerRequest: LayerDataRequest): RequestBody {
        val objectMapper = Gson()
        val postBody = objectMapper.toJson(layerRequest)
        val jsonType = MultipartBody.FORM
        return postBody.toRequestBody(jsonType)
    }

    fun addPointMarker(geoLocation: GeoLocationBean) {
        // The circle drawable is drawn into an ARGB bitmap at its intrinsic size. If the drawable
        // is missing, the !! throws.
        val drawable = ContextCompat.getDrawable(applicationContext, R.drawable.circle)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap =
            Bitmap.createBitmap(drawable?.intrinsicWidth!!, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
        val loc = LatLng(
            FormValidator.getLocationValue(geoLocation, 0),
            FormValidator.getLocationValue(geoLocation, 1)
        )
        val markerOptions = MarkerOptions()
        markerOptions.position(loc)
        // An anchor of 0.5, 0.5 centres the circle on the point rather than hanging it from its
        // bottom edge.
        markerOptions.anchor(0.5f, 0.5f)
        // The marker title is the point's sequence number, such as "3" for the third point.
        markerOptions.title(geoLocation.sequenceNumber.toString())
        markerOptions.icon(icon)
        mMap.addMarker(markerOptions)
    }

    fun drawPolyline() {
        val polylineOptions = PolylineOptions()
        // Points are joined in list order, so the line follows the order in which they were set.
        geoLocations.forEachIndexed { _, geoData ->
            val lat = FormValidator.getLocationValue(geoData, 0)
            val lng = FormValidator.getLocationValue(geoData, 1)
            val loc = LatLng(lat, lng)
            polylineOptions.add(loc)
        }
        polylineOptions.width(3f)
        polylineOptions.color(Color.RED)
        // Geodesic segments follow the earth's curvature between points.
        polylineOptions.geodesic(true)
        mMap.addPolyline(polylineOptions)
    }

    override fun onPause() {
        super.onPause()
        // Regular updates stop while the activity is paused; onResume subscribes them again.
        if (::locationCallback.isInitialized) LocationUpdates.stop(locationCallback)
    }

    fun loadLegend() {
        // MapLayerObserver receives a new empty list for each load.
        val dataResultList = ArrayList<Any?>()
        viewModel.loadLayerList().observe(activity, MapLayerObserver(this, dataResultList, 0))
    }

    /**
     * The regular location callback, created here when the map set none up yet.
     */
    private fun currentLocationCallback(): LocationCallback {
        // LocationUpdates.start runs only when the callback is first created. Later calls return
        // the existing object, so stopping and re-requesting act on the same callback.
        if (!::locationCallback.isInitialized) {
            LocationUpdates.start(this)
            locationCallback = CurrentLocationCallback(this)
        }
        return locationCallback
    }

    /**
     * Lets callers check whether mMap has been assigned before using it.
     */
    fun isMapReady() = ::mMap.isInitialized

    /**
     * Leaves tracking after the tracked line was saved: the tracked updates stop, the points are
     * dropped, the regular updates resume and the map's features are reloaded.
     */
    fun endTracking() {
        TrackLocationUpdates.stop(trackLocationCallback)
        geoLocations = ArrayList()
        // Numbering restarts at 1 for the next recording.
        sequenceNumber = 1
        binding.appBarMain.setPointBtn.visibility = View.GONE
        binding.appBarMain.actionButton.visibility = View.GONE
        binding.appBarMain.cancelButton.visibility = View.GONE
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Regular updates are resubscribed only if onMapReady or currentLocationCallback created
        // the callback.
        if (::locationCallback.isInitialized) LocationUpdates.subscribe(locationCallback)
        observeTrackedPoints()
    }

    /**
     * Enters tracking with the line feature the record form hands over: the regular updates stop,
     * tracked fixes feed "set point", and the set point, submit and cancel buttons show.
     */
    private fun startTracking(request: LayerRequest) {
        layerRequest = request.layerDataRequest
        layerName = request.fileId
        trackedRequest = request
        // The request's points are copied into a new list, and a null list gives an empty one.
        // Points set later therefore leave the request's own list unchanged.
        geoLocations = ArrayList(request.geoLocations.orEmpty())
        // For example, a request that already holds 3 points makes the next point number 4.
        sequenceNumber = geoLocations.size + 1
        // The regular updates stop before the tracked ones start; endTracking subscribes them
        // again.
        if (::locationCallback.isInitialized) LocationUpdates.stop(locationCallback)
        // A new tracked callback is built for each request and replaces the earlier reference.
        trackLocationCallback = TrackedLocationCallback(this)
        TrackLocationUpdates.start(this)
        TrackLocationUpdates.subscribe(trackLocationCallback)
        actionBar?.setDisplayHomeAsUpEnabled(false)
        binding.appBarMain.setPointBtn.visibility = View.VISIBLE
        binding.appBarMain.actionButton.visibility = View.VISIBLE
        binding.appBarMain.cancelButton.visibility = View.VISIBLE
    }

    companion object {
        const val MODE_LAYER = 0
        /**
         * initialMode has the same value as MODE_LAYER, which is 0.
         */
        const val initialMode = MODE_LAYER

        @JvmStatic
        fun moveMarkerTo(activity: MapsActivity, latLng: LatLng, followCurrentLocation: Boolean) {
            if (activity.currentMarker == null) {
                activity.currentMarkerOptions = MarkerOptions()
                activity.currentMarkerOptions!!.position(latLng)
                activity.currentMarkerOptions!!.title("Current Location")
                val context = activity.applicationContext
                val drawable = ContextCompat.getDrawable(context, R.drawable.marker)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(
                    drawable?.intrinsicWidth!!,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                activity.currentMarkerOptions?.icon(bitmapDescriptor)
                // The marker can be dragged only when the followCurrentLocation parameter is true
                // at the time the marker is created.
                activity.currentMarkerOptions?.draggable(followCurrentLocation)
                activity.currentMarker = activity.mMap.addMarker(activity.currentMarkerOptions!!)
                activity.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 30.0f))
            } else {
                if (followCurrentLocation) {
                    activity.currentMarker!!.position = latLng
                }
            }
            if (activity.followCurrentLocation) {
                activity.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 30.0f))
                // The flag is reset here, so pressing the current-location button recentres the
                // camera only on the first fix that follows.
                activity.followCurrentLocation = false
            }
        }
    }
}
