/*
 * Runs a bottom-sheet form that attaches data to a map feature. Picking a layer in
 * layerLabelSpinner asks the view model for that layer's form, and the fields under dynamicFormLL
 * are read and filled through the JSON property stored in each child's tag. On submit,
 * collectFormValues gathers the visible fields into formParams. buildLayerRequest then combines
 * them with the feature id, layer id and geo locations into layerDataRequest. submitForm,
 * updateLayerData or sendLayerData passes that request on as multipart data, with up to two photo
 * files. Flags such as hasExistingData and the two photo-slot flags are set by the click,
 * selection and result callbacks, and are read by the steps that run later.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.velvilix.watermark.databinding.FragmentFormBinding
import app.image.ImageLoader
import app.layer.ExistingDataListCallback
import app.layer.LayerViewModel
import layer.LayerType
import app.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.request.LayerFileParts
import app.request.LayerRequest
import app.ui.FormValidator
import app.ui.InputTypes
import androidx.viewbinding.ViewBindings
import util.LogUtil
import util.Prefs
import app.util.isNotNullOrEmpty
import com.bumptech.glide.Glide
import com.velvilix.watermark.R
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.model.SpinnerBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse
import com.velvilix.watermark.network.retrofit.response.FormControllerResponse
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse
import com.velvilix.watermark.network.retrofit.response.LayerListResponse
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse
import com.velvilix.watermark.ui.activity.MapsActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.norsania.ui.customview.CustomEditText
import com.norsania.ui.materialdesign.MaterialEditText
import com.norsania.ui.materialdesign.MaterialSpinner
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import ui.input.ValidatingField
import ui.widget.ValidatedCheckBox
import ui.widget.ValidatedInputView
import ui.widget.ValidatedSpinnerView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The fragment is itself the listener for clicks, spinner selections and radio changes, so each
 * handler below picks its branch by the id of the view that fired.
 */
class FormFragment : BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * The request last made by buildLayerRequest, and null until the first build.
     * createRequestBody serializes it, and onDismiss and submitForm store it in preferences.
     */
    var layerDataRequest: LayerDataRequest? = null
    /**
     * Compared only with "LINE" and "POINT". For any other value, submitForm sends nothing and
     * only saves the preferences.
     */
    @JvmField
    var layerType: String? = null
    /**
     * Set in onCreateView by casting the host activity, so the host must be a MapsActivity.
     * onViewCreated and the image loading in onActivityResult use it.
     */
    lateinit var mActivity: MapsActivity
    /**
     * The point used by buildLayerRequest only for a non-LINE layer whose markerData has no geo
     * locations. It is paired with elevation.
     */
    @JvmField
    var selectedLatLng: LatLng? = null
    /**
     * Parsed from the LAYER_DATA argument. Its layerData id is the id used for updates and
     * sendLayerData. It is cleared when the user switches to a new feature or to another layer.
     */
    @JvmField
    var layerDataResponse: LayerDataResponse? = null
    /**
     * Parsed from the MARKER_DATA argument. For a layer that is not LINE, only its first geo
     * location is sent.
     */
    @JvmField
    var markerData: MapPointerResponse.Data? = null
    /**
     * True once a LAYER_DATA argument is present, even when parsing it fails. While it is true,
     * buildLayerRequest collects no geo locations and the track buttons go through sendLayerData.
     */
    @JvmField
    var hasExistingData: Boolean = false
    /**
     * Set by fillExistingLayerData. Choosing another layer while it is true clears every piece of
     * existing-feature state.
     */
    @JvmField
    var isEditingLayer: Boolean = false
    /**
     * Read only when buildLayerRequest builds a point from selectedLatLng.
     */
    @JvmField
    var elevation: Double = 0.0

    /**
     * File path read from the MediaStore DATA column of a picked image. It is then copied into the
     * path of whichever photo slot is active.
     */
    var sourcePath: String? = null
    /**
     * File of the first photo slot. It is sent as the "fileFirst" part whenever it is non-null.
     */
    var destinationPath: String? = null
    /**
     * File of the second photo slot, sent as the "fileSecond" part whenever it is non-null.
     */
    var secondDestinationPath: String? = null

    /**
     * Absolute path written by createImageFile. The 1111 result reads it on API levels above
     * LOLLIPOP.
     */
    var imagePath: String = ""
    /**
     * Read with !! by the 1111 result on LOLLIPOP and below, so it must be set before that result
     * arrives.
     */
    @JvmField
    var cameraImageUri: Uri? = null
    /**
     * The photo-view clicks set exactly one of the two slot flags. Both start false, so a result
     * that arrives before any photo view is tapped updates no slot.
     */
    var isFirstPhotoSlot: Boolean = false
    var isSecondPhotoSlot: Boolean = false

    /**
     * Fetched with the activity as the ViewModelStore owner, so every holder that uses the same
     * activity gets this same instance.
     */
    lateinit var mViewModel: LayerViewModel

    /**
     * Holds the binding only after every required view was found in onCreateView.
     */
    var _binding: FragmentFormBinding? = null
    lateinit var binding: FragmentFormBinding

    /**
     * onDismiss checks this before use. onCheckedChanged, buildLayerRequest, sendLayerData and the
     * idSpinner branch read it directly, so it must be assigned before those run.
     */
    lateinit var dynamicForm: FormDetailResponse
    val inputTypes: InputTypes by lazy { InputTypes() }
    /**
     * Stays -1 until layerLabelSpinner reports a selection. onDismiss saves state for any
     * selection, including the placeholder at position 0.
     */
    var selectedLayerIndex = -1
    /**
     * Replaced with a new object at each top-level collectFormValues call, so keys from an earlier
     * layer are not carried over.
     */
    private var formParams: JsonObject = JsonObject()
    /**
     * A single list that buildLayerRequest clears and refills on every build.
     */
    private val geoLocationListHolder: ArrayList<GeoLocationBean> by lazy { ArrayList() }
    /**
     * Replaced by the TRACKED_LOCATION argument, added to from MARKER_DATA, and reset when the
     * user switches to a new feature or another layer.
     */
    @JvmField
    var geoLocations: ArrayList<GeoLocationBean> = ArrayList()
    /**
     * Switches to edit mode and relabels the submit button. It copies the name and the customer id
     * only when both layerDataResponse and its data are non-null.
     */
    fun fillExistingLayerData() {
        isEditingLayer = true
        binding.submitButton.text = getString(R.string.edit_text)
        layerDataResponse?.let {
            val responseData = it.data
            responseData?.let {
                binding.idEditText.setText(responseData.layerData.name)
                responseData.layerData.fileFirst
                responseData.layerData.fileSecond
                binding.customerIdET.setText(responseData.layerData.customerId)
            }
        }
    }

    /**
     * Recursively resets every visible field under root: spinners go back to index 0, text fields
     * become empty and checkboxes are unchecked. Hidden children are left as they are, and
     * RadioGroups are never entered.
     */
    fun clearDynamicFormViews(root: ViewGroup = binding.dynamicFormLL) {
        val count = root.childCount
        for (i in 0 until count) {
            val child = root.getChildAt(i)
            // Each child has its own try block, so a widget that throws is logged and the loop
            // goes on to the next child.
            try {
                if (child is MaterialSpinner) {
                    if (child.visibility == VISIBLE) {
                        // Index 0 is the entry before the dropdown values, because fillFormField
                        // selects value n at index n + 1.
                        child.setSelectionAtIndex(0)
                    }
                } else if (child is ValidatedSpinnerView) {
                    if (child.visibility == VISIBLE) {
                        child.setSelectionAtIndex(0)
                    }
                } else if (child is MaterialEditText) {
                    if (child.visibility == VISIBLE) {
                        child.setText("")
                    }
                } else if (child is CustomEditText) {
                    if (child.visibility == VISIBLE) {
                        child.setText("")
                    }
                } else if (child is ValidatingField) {
                    if (child.visibility == VISIBLE) {
                        child.setText("")
                    }
                } else if (child is ValidatedInputView) {
                    if (child.visibility == VISIBLE) {
                        child.setText("")
                    }
                } else if (child is ValidatedCheckBox) {
                    if (child.visibility == VISIBLE) {
                        child.setChecked(false)
                    }
                } else if (child is ViewGroup && child.childCount > 0 && child.visibility == VISIBLE && child !is RadioGroup) {
                    clearDynamicFormViews(child)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the fixed id and customer-id fields, puts the placeholder back in both photo views,
     * then clears the dynamic fields.
     */
    fun resetFormViews() {
        binding.idEditText.setText("")
        binding.customerIdET.setText("")
        ImageLoader.loadImage(requireContext(), R.drawable.img_placeholder, binding.photoImageView1)
        ImageLoader.loadImage(requireContext(), R.drawable.img_placeholder, binding.photoImageView2)
        clearDynamicFormViews()
    }

    /**
     * Results other than RESULT_OK are ignored. Request code 1111 and codes 0 and 2 are handled by
     * separate branches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The image is read from the path prepared before the request. The Intent data is
                // not used in this branch.
                1111 -> {

                    // Above LOLLIPOP the path comes from imagePath, which createImageFile sets. At
                    // or below LOLLIPOP it comes from cameraImageUri.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (isFirstPhotoSlot) {
                            Glide.with(mActivity).load(imagePath).into(binding.photoImageView1)
                            destinationPath = imagePath
                        } else if (isSecondPhotoSlot) {
                            Glide.with(mActivity).load(imagePath).into(binding.photoImageView2)
                            secondDestinationPath = imagePath
                        }
                    } else {
                        if (isFirstPhotoSlot) {
                            Glide.with(mActivity).load(cameraImageUri).into(binding.photoImageView1)
                            destinationPath = cameraImageUri!!.path
                        } else if (isSecondPhotoSlot) {
                            Glide.with(mActivity).load(cameraImageUri).into(binding.photoImageView2)
                            secondDestinationPath = cameraImageUri!!.path
                        }
                    }
                }
                // Queries the returned content Uri for its MediaStore DATA column. The Uri and the
                // cursor are dereferenced with !!, so a result without data or a failed query
                // throws here.
                0, 2 -> {
                    data?.let {
                        val selectedImage: Uri? = it.data
                        val filePath = arrayOf<String>(MediaStore.Images.Media.DATA)
                        val c: Cursor? = requireContext().contentResolver
                            .query(selectedImage!!, filePath, null, null, null)
                        // The result of moveToFirst is not checked. The path is read from the
                        // first row of the cursor.
                        c!!.moveToFirst()
                        val columnIndex: Int = c.getColumnIndex(filePath[0])
                        sourcePath = c.getString(columnIndex)
                        // Decodes the whole file into a bitmap, which is shown as the preview of
                        // the active slot.
                        val yourSelectedImage = BitmapFactory.decodeFile(sourcePath)
                        when {
                            isFirstPhotoSlot -> {
                                ImageLoader.loadImage(
                                    requireContext(),
                                    yourSelectedImage,
                                    binding.photoImageView1
                                )
                            }
                            isSecondPhotoSlot -> {
                                ImageLoader.loadImage(
                                    requireContext(),
                                    yourSelectedImage,
                                    binding.photoImageView2
                                )
                            }
                        }
                        // The cursor is closed after the preview is set and before the slot's path
                        // is assigned.
                        c.close()
                        // When neither slot flag is set, sourcePath is still updated but no
                        // destination path changes.
                        when {
                            isFirstPhotoSlot -> {
                                destinationPath = sourcePath
                            }
                            isSecondPhotoSlot -> {
                                secondDestinationPath = sourcePath
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between entering a new feature and choosing an existing one. Any other checked id
     * does nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.newFeatureRB -> {
                // Only when the sheet was opened with existing data: the loaded feature, its geo
                // locations and the edit flags are dropped before the form is reset for new entry.
                if (hasExistingData) {
                    binding.editLayout.visibility = View.GONE
                    geoLocations = ArrayList()
                    layerDataResponse = null
                    hasExistingData = false
                    isEditingLayer = false
                }
                setExistingMode(true)
            }
            // Shows the id spinner and requests the list of existing entries for the current
            // layer. The layer id is "" when the form has no data.
            R.id.existingRB -> {
                setExistingMode(false)
                val layerId = dynamicForm.data?.layerId ?: ""
                // A new, empty MutableLiveData is put in place before the request and observed
                // below. The new observer therefore never receives a list left over from an
                // earlier check.
                mViewModel.existingDataListLiveData = MutableLiveData()
                val repository = mViewModel.getServiceModule()
                val callBack = ExistingDataListCallback(mViewModel)
                val token = FormValidator.getJwtToken(mViewModel.activity)
                // Initializes the repository's remote data source before the request
                repository.remoteDataSource
                // When getService returns null, no request is made. Otherwise the call runs on the
                // io scheduler, delivers on the main thread, and reports an error to the callback
                // if nothing arrives within 60 seconds.
                ApiClient.getService(token)?.getExistingDataList(layerId)?.let {
                    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS)
                        .subscribe(callBack::onSuccess, callBack::onError)
                }
                // Bound to viewLifecycleOwner, so the observation ends when the view is destroyed.
                mViewModel.existingDataListLiveData
                    .observe(viewLifecycleOwner, FormResultObserver(this, 4))
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The form is submitted only when FormValidator accepts every field under formParent.
            R.id.submitButton -> {
                if (FormValidator.validate(binding.formParent)) {
                    submitForm()
                }
            }
            // With existing data, validation is skipped. The request keeps geoLocations (createNew
            // false) and goes through sendLayerData. The ?: return exits quietly when the feature
            // id or the request is null.
            R.id.trackEFloatBtn -> {
                if (hasExistingData) {
                    collectFormValues()
                    buildLayerRequest(false)
                    sendLayerData(
                        layerDataResponse?.data?.layerData?.id ?: return,
                        layerDataRequest ?: return,
                        false
                    )
                } else {
                    if (FormValidator.validate(binding.formParent)) {
                        submitForm()
                    }
                }
            }
            // Works like the track button but with createNew true, so sendLayerData sends an empty
            // geo list. Without existing data it does nothing.
            R.id.newTrackEFloatBtn -> {
                if (hasExistingData) {
                    collectFormValues()
                    buildLayerRequest(true)
                    sendLayerData(
                        layerDataResponse?.data?.layerData?.id ?: return,
                        layerDataRequest ?: return,
                        true
                    )
                }
            }
            // Marks the slot that the next image result will fill, then opens the chooser.
            R.id.photoImageView1 -> {
                isFirstPhotoSlot = true
                isSecondPhotoSlot = false
                showPhotoChooser()
            }
            R.id.photoImageView2 -> {
                isFirstPhotoSlot = false
                isSecondPhotoSlot = true
                showPhotoChooser()
            }
        }
    }

    /**
     * Inflates the layout and looks up each required view by id before building
     * FragmentFormBinding. It also sets mActivity and mViewModel, which onViewCreated relies on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.bottomsheet_form, container, false)
        // Looks up every view of the layout; missingId holds the id looked up last
        var missingId = R.id.addPointEFloatBtn
        // Any failed lookup leaves the labelled block through return@bind and falls through to the
        // throw. Only the full path returns the root view.
        run bind@{
            val addPointEFloatBtn =
                ViewBindings.findChildViewById<ExtendedFloatingActionButton>(rootView, missingId) ?: return@bind
            missingId = R.id.customerIdET
            val customerIdET = ViewBindings.findChildViewById<MaterialEditText>(rootView, missingId) ?: return@bind
            missingId = R.id.dynamicFormLL
            val dynamicFormLL = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.elevationTV
            val elevationTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.existingRB
            val existingRB = ViewBindings.findChildViewById<RadioButton>(rootView, missingId) ?: return@bind
            missingId = R.id.featureExistRG
            val featureExistRG = ViewBindings.findChildViewById<RadioGroup>(rootView, missingId) ?: return@bind
            missingId = R.id.featureTitleTV
            val featureTitleTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.featureType
            val featureType = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.featureTypeLL
            val featureTypeLL = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.featureTypeTV
            val featureTypeTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.formParent
            val formParent = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.idEditText
            val idEditText = ViewBindings.findChildViewById<MaterialEditText>(rootView, missingId) ?: return@bind
            missingId = R.id.idSpinner
            val idSpinner = ViewBindings.findChildViewById<MaterialSpinner>(rootView, missingId) ?: return@bind
            missingId = R.id.imageLabelTV1
            val imageLabelTV1 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.imgaeLabelTV2
            val imgaeLabelTV2 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.latitudeTV
            val latitudeTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.layerLabelSpinner
            val layerLabelSpinner = ViewBindings.findChildViewById<MaterialSpinner>(rootView, missingId) ?: return@bind
            missingId = R.id.layerSelectMsg
            val layerSelectMsg = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.loadingIndicator
            val loadingIndicator =
                ViewBindings.findChildViewById<LinearProgressIndicator>(rootView, missingId) ?: return@bind
            missingId = R.id.longituteTV
            val longituteTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.newFeatureRB
            val newFeatureRB = ViewBindings.findChildViewById<RadioButton>(rootView, missingId) ?: return@bind
            missingId = R.id.newTrackEFloatBtn
            val newTrackEFloatBtn =
                ViewBindings.findChildViewById<ExtendedFloatingActionButton>(rootView, missingId) ?: return@bind
            missingId = R.id.photoImageView1
            val photoImageView1 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.photoImageView2
            val photoImageView2 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.photoUploadLL
            val photoUploadLL = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(rootView, missingId) ?: return@bind
            missingId = R.id.submitButton
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.submitLL
            val submitLL = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.trackEFloatBtn
            val trackEFloatBtn =
                ViewBindings.findChildViewById<ExtendedFloatingActionButton>(rootView, missingId) ?: return@bind
            // The root view must be a RelativeLayout for this cast to succeed.
            _binding = FragmentFormBinding(
                rootView as RelativeLayout, addPointEFloatBtn, customerIdET,
                dynamicFormLL, elevationTV, existingRB, featureExistRG, featureTitleTV,
                featureType, featureTypeLL, featureTypeTV, formParent, idEditText,
                idSpinner, imageLabelTV1, imgaeLabelTV2, latitudeTV, layerLabelSpinner,
                layerSelectMsg, loadingIndicator, longituteTV, newFeatureRB,
                newTrackEFloatBtn, photoImageView1, photoImageView2, photoUploadLL,
                progressBar, submitButton, submitLL, trackEFloatBtn
            )
            binding = _binding!!
            // Set here, before onViewCreated, which passes it to the view model.
            mActivity = activity as MapsActivity
            val factory = LayerViewModel.Factory(mActivity.application)
            // Because the activity is the owner, form state in the view model is kept across
            // separate showings of this sheet.
            mViewModel = ViewModelProvider(mActivity, factory).get(LayerViewModel::class.java)
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Runs on every close, including the dismiss inside sendLayerData. It rebuilds the request and
     * writes the same two preference keys as submitForm. The guard keeps buildLayerRequest from
     * reading an uninitialized dynamicForm.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (this::dynamicForm.isInitialized && selectedLayerIndex > -1) {
            // save the current layer and form data to preferences
            collectFormValues()
            buildLayerRequest(false)
            Prefs.saveString(
                "current_layer",
                binding.layerLabelSpinner.getSelectedValue(),
                requireContext()
            )
            Prefs.saveString(
                "current_data",
                Gson().toJson(layerDataRequest),
                requireContext()
            )
        }
    }

    /**
     * Handles both spinners. Position 0 in each is the entry in front of the real items.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.layerLabelSpinner -> {
                selectedLayerIndex = position
                // For a real layer, for example position 3, the selected item is cast to
                // LayerListResponse.Data and its form detail is loaded.
                if (position > 0) {
                    // Switching layers while editing drops the existing-feature state.
                    // buildLayerRequest then goes back to marker data or the selected point.
                    if (isEditingLayer) {
                        isEditingLayer = false
                        hasExistingData = false
                        layerDataResponse = null
                        geoLocations = ArrayList()
                        markerData = null
                    }
                    // If the selected item is not a LayerListResponse.Data, the cast throws, and
                    // the exception is logged.
                    try {
                        mViewModel.loadFormDetail((binding.layerLabelSpinner.selectedItem as LayerListResponse.Data).layerId)
                            .observe(viewLifecycleOwner, FormResultObserver(this, 5))
                    } catch (exException: Exception) {
                        exException.printStackTrace()
                    }
                } else {
                    // With the placeholder selected, the dynamic fields are removed and all form
                    // controls are hidden until a layer is chosen.
                    binding.layerSelectMsg.visibility = VISIBLE
                    binding.dynamicFormLL.removeAllViews()
                    binding.photoUploadLL.visibility = GONE
                    binding.submitButton.visibility = GONE
                    binding.trackEFloatBtn.visibility = GONE
                    binding.newTrackEFloatBtn.visibility = GONE
                    binding.addPointEFloatBtn.visibility = GONE
                    binding.featureTitleTV.visibility = GONE
                    binding.featureExistRG.visibility = GONE
                    binding.idEditText.visibility = GONE
                    binding.idSpinner.visibility = GONE
                }
            }
            R.id.idSpinner -> {
                // Loads the data of the chosen existing entry. Nothing is loaded when dynamicForm
                // has no data.
                if (position > 0) {
                    try {
                        val selectedId =
                            (parent?.selectedItem as ExistingDataListResponse.ExistingDataList).id
                        dynamicForm.data?.let {
                            mViewModel.loadLayerData(selectedId, it.layerId, false)
                                .observe(viewLifecycleOwner, FormResultObserver(this, 2))
                        }
                    } catch (exException: Exception) {
                        exException.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the prompt to pick a layer.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        binding.layerSelectMsg.visibility = VISIBLE
    }

    /**
     * Reads the optional arguments, starts the layer-list and location observations, then
     * registers this fragment as listener for the spinners, buttons, radio group and photo views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasExistingData is set before parsing, so a malformed LAYER_DATA still marks existing
        // data while leaving layerDataResponse null.
        arguments?.getString("LAYER_DATA")?.let {
            hasExistingData = true
            try {
                layerDataResponse = Gson().fromJson(it, LayerDataResponse::class.java)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // Marker locations are added to whatever geoLocations already holds.
        arguments?.getString("MARKER_DATA")?.let {
            try {
                markerData = Gson().fromJson(it, MapPointerResponse.Data::class.java)
                geoLocations.addAll(markerData?.geoLocations.orEmpty())
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // Runs after MARKER_DATA, so tracked locations replace any marker locations added above.
        // If parsing fails, geoLocations stays the empty list from the first assignment.
        arguments?.getString("TRACKED_LOCATION")?.let {
            try {
                geoLocations = ArrayList()
                geoLocations = Gson().fromJson(it, object : TypeToken<ArrayList<GeoLocationBean>>() {}.type)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        LogUtil.log("LAYER DATA RESPONSE::: ${geoLocations} ${geoLocations.size}")
        // The activity is handed to the view model before any load starts.
        mViewModel.setActivity(mActivity)
        binding.loadingIndicator.visibility = VISIBLE
        mViewModel.loadLayerList().observe(viewLifecycleOwner, FormResultObserver(this, 0))

        mViewModel.currentLocationLiveData
            .observe(viewLifecycleOwner, FormResultObserver(this, 1))

        binding.layerLabelSpinner.onItemSelectedListener = this
        binding.idSpinner.onItemSelectedListener = this

        binding.submitButton.setOnClickListener(this)
        binding.featureExistRG.setOnCheckedChangeListener(this)
        binding.trackEFloatBtn.setOnClickListener(this)
        binding.newTrackEFloatBtn.setOnClickListener(this)
        binding.photoImageView1.setOnClickListener(this)
        binding.photoImageView2.setOnClickListener(this)
    }

    /**
     * Writes each visible field under root into formParams under its tag's requestKey. Spinners
     * give the selected value, text fields give their text and checkboxes give a Boolean.
     */
    fun collectFormValues(root: ViewGroup = binding.dynamicFormLL) {
        // Only the top-level call starts a new object. Recursive calls for nested containers add
        // their keys into the same object.
        if (root == binding.dynamicFormLL) formParams = JsonObject()
        val count: Int = root.childCount
        for (i in 0 until count) {
            val childView = root.getChildAt(i)
            try {
                // A child with no tag yields the string "null", which Gson parses to null. Field
                // branches then throw and skip that child, while untagged containers are still
                // entered.
                val property = Gson().fromJson(
                    childView?.tag.toString(),
                    FormControllerResponse.FormController.Property::class.java
                )
                if (childView is MaterialSpinner) {
                    if (childView.visibility == VISIBLE) {
                        // addProperty replaces any earlier value under the same key. formParams is
                        // made anew for each collection, so no key of an earlier layer is sent.
                        // Hidden children are never written.
                        getFormParams().addProperty(
                            property.requestKey,
                            (childView.selectedItem as SpinnerBean.DropDownValue).value
                        )
                    }
                } else if (childView is ValidatedSpinnerView) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(
                            property.requestKey,
                            (childView.selectedItem as SpinnerBean.DropDownValue).value
                        )
                    }
                } else if (childView is MaterialEditText) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(property.requestKey, childView.getTextValue())
                    }
                } else if (childView is CustomEditText) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(property.requestKey, childView.getTextValue())
                    }
                } else if (childView is ValidatingField) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(property.requestKey, childView.getTextValue())
                    }
                } else if (childView is ValidatedInputView) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(property.requestKey, childView.getTextValue())
                    }
                } else if (childView is ValidatedCheckBox) {
                    if (childView.visibility == VISIBLE) {
                        getFormParams().addProperty(property.requestKey, childView.isChecked)
                    }
                } else if (childView is ViewGroup && childView.childCount > 0 && childView.visibility == VISIBLE && childView !is RadioGroup) {
                    collectFormValues(childView)
                }
            } catch (exException: Exception) {
                exException.printStackTrace()
            }
        }
    }

    /**
     * true shows the id text field, hides the id spinner and submit button and restores the submit
     * label. false shows the id spinner. Both paths reset the form.
     */
    fun setExistingMode(isNewMode: Boolean) {
        if (isNewMode) {
            binding.idEditText.visibility = VISIBLE
            binding.idSpinner.visibility = GONE
            binding.submitButton.visibility = GONE
            binding.submitButton.text = getString(R.string.submit_text)
            resetFormViews()
        } else {
            resetFormViews()
            binding.idEditText.visibility = GONE
            binding.idSpinner.visibility = VISIBLE
        }
    }

    /**
     * Refills the geo list for the current mode and builds layerDataRequest from the id field, the
     * layer id and formParams. collectFormValues must run first so that formParams holds the
     * current values.
     */
    fun buildLayerRequest(createNew: Boolean) {
        getGeoLocationList().clear()
        // With existing data, no locations are gathered and the list stays empty.
        if (!hasExistingData) {
            if (layerType == "LINE") {
                if (geoLocations.isEmpty()) {
                    getGeoLocationList().addAll(ArrayList())
                } else {
                    getGeoLocationList().addAll(geoLocations)
                }
            } else if (!markerData?.geoLocations.isNullOrEmpty()) {
                LogUtil.log("GEO POINT BEFORE: ${getGeoLocationList()}")
                getGeoLocationList().add(markerData?.geoLocations?.get(0)!!)
                LogUtil.log("GEO POINT AFTER: ${getGeoLocationList()}")
            } else {
                // Builds a single location from selectedLatLng as [latitude, longitude] together
                // with elevation. When selectedLatLng is null, the list stays empty.
                selectedLatLng?.let {
                    getGeoLocationList().add(
                        GeoLocationBean(
                            1,
                            elevation,
                            arrayListOf(it.latitude, it.longitude),
                        )
                    )
                }
            }
        }
        // The feature id comes from the id spinner when it is visible, otherwise from non-empty id
        // text, otherwise null. The geo list is null with existing data, empty for createNew, and
        // the collected list otherwise.
        layerDataRequest = LayerDataRequest(
            null,
            if (binding.idSpinner.visibility == VISIBLE)
                binding.idSpinner.getSelectedValue()
            else if (binding.idEditText.getTextValue().isNotNullOrEmpty())
                binding.idEditText.getTextValue()
            else
                null,
            dynamicForm.data?.layerId ?: "",
            getFormParams(),
            1,
            1,
            if (hasExistingData)
                null
            else if (createNew)
                ArrayList()
            else
                getGeoLocationList(),
            null,
            null,
            if (!binding.customerIdET.visibility.equals(VISIBLE))
                null
            else
                binding.customerIdET.getTextValue()
        )
    }

    @SuppressLint("MissingPermission")
    fun createFilePart(fieldName: String, fileName: String?): MultipartBody.Part {
        val file = File(fileName!!)
        return MultipartBody.Part.createFormData(
            fieldName,
            file.name,
            file.asRequestBody("*/*".toMediaTypeOrNull())
        )
    }

    /**
     * Serializes layerDataRequest to JSON as a multipart form body. A null request serializes to
     * "null".
     */
    fun createRequestBody(): RequestBody {
        return RequestBody.create(
            MultipartBody.FORM,
            Gson().toJson(layerDataRequest)
        )
    }

    /**
     * Collects the fields and builds the request, then sends it by layer type. Both preference
     * keys are saved right away, before any network result.
     */
    fun submitForm() {
        collectFormValues()
        buildLayerRequest(false)
        // A new LINE feature goes through sendLayerData, which also closes the sheet. An existing
        // one is updated in place, with progress shown and submit disabled.
        if (layerType == "LINE") {
            if (layerDataRequest != null) {
                if (!hasExistingData) {
                    sendLayerData(
                        null,
                        layerDataRequest ?: return,
                        false
                    )
                } else {
                    layerDataResponse?.data?.layerData?.id?.let {
                        binding.progressBar.visibility = VISIBLE
                        binding.submitButton.isEnabled = false
                        updateLayerData(it)
                    }
                }
            }
        } else if (layerType == "POINT") {
            // For POINT, progress is shown and submit is disabled before the request is checked. A
            // new feature is posted as multipart data with both optional photo parts.
            binding.progressBar.visibility = VISIBLE
            binding.submitButton.isEnabled = false
            if (layerDataRequest != null) {
                if (!hasExistingData) {
                    mViewModel.postLayerData(
                        createRequestBody(),
                        destinationPath?.let { createFilePart("fileFirst", it) },
                        secondDestinationPath?.let { createFilePart("fileSecond", it) }
                    ).observe(viewLifecycleOwner, FormResultObserver(this, 3))
                } else {
                    layerDataResponse?.data?.layerData?.id?.let { updateLayerData(it) }
                }
            }
        }
        Prefs.saveString(
            "current_layer",
            binding.layerLabelSpinner.getSelectedValue(),
            requireContext()
        )
        Prefs.saveString("current_data", Gson().toJson(layerDataRequest), requireContext())
    }

    /**
     * Finds the dynamic field whose tag requestKey equals key and puts value into it, if that
     * field is visible.
     */
    fun fillFormField(key: String?, value: String?) {
        val root: ViewGroup = binding.dynamicFormLL
        val count: Int = root.childCount
        for (i in 0 until count) {
            val childView = root.getChildAt(i)
            try {
                val property = Gson().fromJson(
                    childView?.tag.toString(),
                    FormControllerResponse.FormController.Property::class.java
                )
                if (property.requestKey == key) {
                    if (childView is MaterialSpinner) {
                        if (childView.visibility == VISIBLE) {
                            if (property.dropDown?.values != null) {
                                // A dropdown item matches when value equals its value or its
                                // display text, and it is selected at index + 1. For values
                                // [{value "a", display "Apple"}], "Apple" selects index 1. If
                                // several items match, the last one wins.
                                for ((index, item) in property.dropDown.values.withIndex()) {
                                    LogUtil.log("INDEX: $index ... PARAM: ${item} .. VALUE: $value")
                                    if (value in arrayOf(
                                            item.value,
                                            item.display
                                        )
                                    ) {
                                        childView.setSelectionAtIndex(index + 1)
                                    }
                                }
                            }
                        }
                    } else if (childView is ValidatedSpinnerView) {
                        if (childView.visibility == VISIBLE) {
                            if (property.dropDown?.values != null) {
                                for ((index, item) in property.dropDown.values.withIndex()) {
                                    if (value in arrayOf(
                                            item.value,
                                            item.display
                                        )
                                    ) {
                                        childView.setSelectionAtIndex(index + 1)
                                    }
                                }
                            }
                        }
                    } else if (childView is MaterialEditText) {
                        if (childView.visibility == VISIBLE) {
                            childView.setText(value)
                        }
                    } else if (childView is CustomEditText) {
                        if (childView.visibility == VISIBLE) {
                            childView.setText(value)
                        }
                    } else if (childView is ValidatingField) {
                        if (childView.visibility == VISIBLE) {
                            childView.setText(value)
                        }
                    } else if (childView is ValidatedInputView) {
                        if (childView.visibility == VISIBLE) {
                            childView.setText(value)
                        }
                    } else if (childView is ValidatedCheckBox) {
                        // visible checkboxes are left unchanged
                    } else if (childView is ViewGroup && childView.childCount > 0 && childView.visibility == VISIBLE && childView !is RadioGroup) {
                        fillFormField(key, value)
                    }
                }
            } catch (exException: Exception) {
                exException.printStackTrace()
            }
            // Logs the current formParams after each child is examined.
            LogUtil.log("Features $i::: ${getFormParams()}")
        }
    }

    /**
     * Bundles the feature id, the layer data, the request and its prebuilt multipart parts into a
     * LayerRequest. It posts the bundle to layerRequestLiveData instead of sending it, then closes
     * the sheet.
     */
    fun sendLayerData(
        fileId: String?,
        layerDataRequest: LayerDataRequest,
        createNew: Boolean
    ) {
        // The same id rule as in buildLayerRequest, read again from the views.
        val featureId = if (binding.idSpinner.visibility == VISIBLE)
            binding.idSpinner.getSelectedValue()
        else if (binding.idEditText.getTextValue().isNotNullOrEmpty())
            binding.idEditText.getTextValue()
        else
            null

        val layerRequest: LayerRequest = LayerRequest(
            true,
            dynamicForm.data?.layerLabel.orEmpty(),
            dynamicForm.data?.layerType ?: LayerType.LINE,
            featureId,
            null,
            hasExistingData,
            if (hasExistingData) if (createNew) ArrayList() else geoLocations else null,
            if (hasExistingData) layerDataResponse else null,
            if (hasExistingData) markerData else null,
            layerDataRequest,
            fileId,
            LayerFileParts(
                createRequestBody(),
                destinationPath?.let { createFilePart("fileFirst", it) },
                secondDestinationPath?.let { createFilePart("fileSecond", it) }
            )
        )
        // setValue must run on the main thread, and the click handlers that call this method run
        // there.
        mViewModel.layerRequestLiveData.value = layerRequest
        dismiss()
    }

    /**
     * Opens a small sheet with camera, gallery and dismiss buttons. The camera button is hidden
     * when the device reports no camera feature.
     */
    fun showPhotoChooser() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.bottomsheet_camera_or_gallery_chooser)

        val isCameraAvailable =
            requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (!isCameraAvailable) {
            bottomSheetDialog.findViewById<MaterialButton>(R.id.optionCamera)!!.visibility = GONE
        }

        bottomSheetDialog.findViewById<MaterialButton>(R.id.optionCamera)!!
            .setOnClickListener(DialogClickListener(this, bottomSheetDialog, 0))

        bottomSheetDialog.findViewById<MaterialButton>(R.id.optionGallery)!!
            .setOnClickListener(DialogClickListener(this, bottomSheetDialog, 1))

        bottomSheetDialog.findViewById<MaterialButton>(R.id.dismissButton)!!
            .setOnClickListener(SheetClickListener(bottomSheetDialog, 0))

        bottomSheetDialog.show()
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp: String = "IMAGE_${SimpleDateFormat("yyyyMMdd_HHmmSS", Locale.ROOT).format(Date())}"
        val storageDirectory = Environment.getExternalStoragePublicDirectory("${
            Environment.DIRECTORY_PICTURES
        }/photo_saving_app")
        // Creates the folder when it does not yet exist.
        if (!storageDirectory.exists()) storageDirectory.mkdir()

        val image = File(storageDirectory, "$timeStamp.jpg")
        imagePath = image.absolutePath
        return image
    }

    /**
     * Returns the live object, so callers write into formParams directly.
     */
    fun getFormParams(): JsonObject {
        return formParams
    }

    /**
     * Returns the single shared list, not a copy.
     */
    fun getGeoLocationList(): ArrayList<GeoLocationBean> {
        return geoLocationListHolder
    }


    /**
     * Sends the current request body and any photo parts as an update for the given id, and
     * observes the result.
     */
    fun updateLayerData(fileId: String) {
        mViewModel.updateLayerData(
            fileId,
            createRequestBody(),
            destinationPath?.let { createFilePart("fileFirst", it) },
            secondDestinationPath?.let { createFilePart("fileSecond", it) }
        ).observe(viewLifecycleOwner, FormResultObserver(this, 6))
    }

    /**
     * Uses a themed BottomSheetDialog and attaches a show listener before returning it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(),
            R.style.ThemeOverlay_Ui_BottomSheetDialog
        )
        bottomSheetDialog.setOnShowListener(SheetStateListener.OTHER_EXPAND)
        return bottomSheetDialog
    }

    companion object {
        const val defaultIndex = 0
    }
}
