/*
 * Shows a bottom sheet with details for a map marker, read from JSON strings in the fragment
 * arguments under "lat" (a map pointer) and "customer" (a customer pointer). onCreateView inflates
 * the layout and builds the binding by hand. onViewCreated parses the arguments, fills the
 * location, elevation and layer-type rows, and starts a layer-data or customer-detail request
 * whose LiveData is observed through ResponseObserver with index 0 or 1. The lazily created
 * LayerViewModel must be given the activity before any request reads it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velvilix.watermark.databinding.BottomsheetMarkerBinding
import app.layer.LayerCallback
import app.layer.LayerViewModel
import app.api.ApiClient
import app.ui.FormValidator
import com.velvilix.watermark.R
import com.velvilix.watermark.network.retrofit.response.CustomerPoinerResponse
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.norsania.ui.customview.LabelledTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarkerBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and read with !! in onViewCreated, so it must not be used before
     * the view exists.
     */
    @JvmField
    var binding: BottomsheetMarkerBinding? = null
    @JvmField
    var mapPointerData: MapPointerResponse.Data? = null
    @JvmField
    var layerData: LayerDataResponse? = null
    var customerPointerData: CustomerPoinerResponse.Data? = null
    /**
     * ViewModelProvider(this) scopes the model to this fragment, and lazy defers creating it until
     * getViewModel is first called.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[LayerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_marker, container, false)

        // Fails on the first required child view that the inflated layout lacks
        fun missingView(id: Int): Nothing {
            // Turns the numeric id into its resource name, so the exception names the child view
            // that is missing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val customerIDLT = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.customerIDLT)
            ?: missingView(R.id.customerIDLT)
        val editRecordTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.editRecordTV)
            ?: missingView(R.id.editRecordTV)
        val elevationTV = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.elevationTV)
            ?: missingView(R.id.elevationTV)
        val imageLabelTV1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.imageLabelTV1)
            ?: missingView(R.id.imageLabelTV1)
        val imgaeLabelTV2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.imgaeLabelTV2)
            ?: missingView(R.id.imgaeLabelTV2)
        val latlngLTV = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.latlngLTV)
            ?: missingView(R.id.latlngLTV)
        val layerLabelLTV = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.layerLabelLTV)
            ?: missingView(R.id.layerLabelLTV)
        val layerNameLTV = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.layerNameLTV)
            ?: missingView(R.id.layerNameLTV)
        val layerTypeLTV = ViewBindings.findChildViewById<LabelledTextView>(view, R.id.layerTypeLTV)
            ?: missingView(R.id.layerTypeLTV)
        val photoImageView1 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.photoImageView1)
            ?: missingView(R.id.photoImageView1)
        val photoImageView2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.photoImageView2)
            ?: missingView(R.id.photoImageView2)
        val photoUploadLL = ViewBindings.findChildViewById<LinearLayout>(view, R.id.photoUploadLL)
            ?: missingView(R.id.photoUploadLL)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: missingView(R.id.recyclerView)
        val titleRL = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.titleRL)
            ?: missingView(R.id.titleRL)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
            ?: missingView(R.id.titleText)

        // Arguments are positional and must follow the constructor order of
        // BottomsheetMarkerBinding; the cast throws if the layout root is not a LinearLayout.
        binding = BottomsheetMarkerBinding(
            view as LinearLayout, customerIDLT, editRecordTV, elevationTV, imageLabelTV1, imgaeLabelTV2,
            latlngLTV, layerLabelLTV, layerNameLTV, layerTypeLTV, photoImageView1, photoImageView2,
            photoUploadLL, recyclerView, titleRL, titleText
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Malformed JSON is only logged, which leaves mapPointerData null so the map-pointer
        // branch below is skipped.
        arguments?.getString("lat")?.let {
            try {
                mapPointerData = Gson().fromJson(it, MapPointerResponse.Data::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // As above, a parse failure leaves customerPointerData null and skips the customer branch.
        arguments?.getString("customer")?.let {
            try {
                customerPointerData = Gson().fromJson(it, CustomerPoinerResponse.Data::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Must come before the customer branch, which reads layerViewModel.activity to get the JWT
        // token; the cast throws if the host is not an AppCompatActivity.
        getViewModel().setActivity(activity as AppCompatActivity)
        // Each row is filled and made visible only when its value is non-null; if both arguments
        // are present, the customer branch runs second and overwrites latlngLTV.
        mapPointerData?.let {
            it.latLng?.let { latLng ->
                binding!!.latlngLTV.label = "Location"
                binding!!.latlngLTV.text = latLng.latitude.toString() + ", " + latLng.longitude.toString()
                binding!!.latlngLTV.visibility = View.VISIBLE
            }
            mapPointerData?.let {
                it.elevation?.let {
                    binding!!.elevationTV.label = "Elevation"
                    binding!!.elevationTV.text = it.toDouble().toString()
                    binding!!.elevationTV.visibility = View.VISIBLE
                }
            }
            mapPointerData?.let {
                it.layerType?.let {
                    binding!!.layerTypeLTV.label = "Layer Type"
                    binding!!.layerTypeLTV.text = it.toString()
                    binding!!.layerTypeLTV.visibility = View.VISIBLE
                }
            }
            // Observing with viewLifecycleOwner ends updates when the sheet's view is destroyed;
            // index 0 marks the map-pointer result, against 1 for the customer detail below.
            getViewModel().loadLayerData(it.dataId, it.layerId, false).observe(viewLifecycleOwner, ResponseObserver(this@MarkerBottomSheet, 0))
        }
        customerPointerData?.let {
            it.latLng?.let { latLng ->
                binding!!.latlngLTV.label = "Location"
                binding!!.latlngLTV.text = latLng.latitude.toString() + ", " + latLng.longitude.toString()
                binding!!.latlngLTV.visibility = View.VISIBLE
            }
            val layerViewModel = getViewModel()
            val dataId = it.id
            val layerId = it.layerId
            // A fresh LiveData is set before the request starts and before the observer is
            // attached, so the observer does not receive a value left over from an earlier call.
            layerViewModel.customerDetailLiveData = MutableLiveData()
            val repository = layerViewModel.serviceModule
            val callback = LayerCallback(layerViewModel)
            val token = FormValidator.getJwtToken(layerViewModel.activity)
            // If getService returns null, the safe calls skip the whole chain and no request is
            // made. Otherwise the call runs on the io scheduler, the result is delivered on the
            // main thread, and a call with no reply within 60 seconds goes to callback.onError.
            ApiClient.getService(token)?.getCustomerDetail(dataId, layerId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.timeout(60L, TimeUnit.SECONDS)
                ?.subscribe(callback::onSuccess, callback::onError)
            layerViewModel.customerDetailLiveData
                .observe(viewLifecycleOwner, ResponseObserver(this@MarkerBottomSheet, 1))
        }
        // Attached whichever argument was present, including when neither parsed.
        binding!!.editRecordTV.setOnClickListener(
            SheetClickListener(this@MarkerBottomSheet)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applies the sheet theme to the dialog this fragment shows.
        val dialogFragment = BottomSheetDialog(requireContext(), R.style.ThemeOverlay_Ui_BottomSheetDialog)
        dialogFragment.setOnShowListener(SheetExpandListener)
        return dialogFragment
    }

    /**
     * The first call creates the model; later calls return the same instance.
     */
    fun getViewModel(): LayerViewModel {
        return viewModelLazy.value
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
