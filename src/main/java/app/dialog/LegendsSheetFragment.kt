/*
 * Shows a bottom sheet where the user picks a map type and ticks layer legends. Both choices are
 * saved in Prefs and pushed into a LayerViewModel that is shared with the host MapsActivity.
 * onViewCreated gets the view models from the activity, restores the saved legends and map type,
 * wires the spinner and adapter, then starts loading layers. Adapter callbacks then change
 * selectedLayers and save it again as JSON.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LegendsAdapter
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import app.layer.LayerViewModel
import bean.LegendBean
import util.Prefs
import app.viewmodel.LegendViewModel
import com.velvilix.watermark.R
import com.velvilix.watermark.databinding.BottomsheetLegendsBinding
import com.velvilix.watermark.ui.activity.MapsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public class LegendsSheetFragment(): BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener,
    LegendsAdapter.Listener {
    companion object {
        /**
         * Passed to SheetStateListener and LayerListDialogObserver, where the value 0 picks a
         * branch or mode.
         */
        public const val MODE_LEGENDS: Int = 0
    }

    private var _binding: BottomsheetLegendsBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!

    /**
     * Stays null until onViewCreated restores it from Prefs, so callbacks before that change
     * nothing.
     */
    @JvmField var selectedLayers: ArrayList<LegendBean>? = null
    lateinit var viewModel: LayerViewModel
    private lateinit var mViewModel: LegendViewModel


    /**
     * The order matters because the saved map type is turned back into a spinner index with
     * indexOf.
     */
    private val mapTypes = arrayListOf<String>("Default", "Normal", "Satellite", "Terrain", "Hybrid")
    /**
     * The cast throws if the sheet is hosted by any activity other than MapsActivity.
     */
    private val mActivity by lazy { activity as MapsActivity }
    @JvmField val legendsAdapter = LegendsAdapter()

    override fun onLegendClick(legend: LegendBean) {
        val legendFragment = LegendAttributeDialog()
        val bundle = Bundle()
        // The legend travels to LegendAttributeDialog as JSON under "legend_selected", not as a
        // parcel.
        bundle.putString("legend_selected", Gson().toJson(legend))
        legendFragment.arguments = bundle
        legendFragment.show(childFragmentManager,"TAG")
    }

    override fun onLegendCheckedChange(legend: LegendBean, checked: Boolean) {
        // The legend is matched by layerId. If there is no match or the list is null, nothing
        // changes.
        selectedLayers?.find {it.layerId == legend.layerId}?.checked = checked

        // Even when no legend matched, the whole list is still pushed and saved again under the
        // key that onViewCreated reads back.
        selectedLayers?.let {layers ->
            viewModel.setLayerItems(layers)
            Prefs.saveString("selected_layer_legend", Gson().toJson(layers), requireContext())
        }
    }

    private fun showLoading(){
        binding.loadingIndicator.visibility = View.VISIBLE
        // Each call observes a fresh LiveData from loadLayerList with mode 1, tied to the view
        // lifecycle, so it needs viewModel and binding to be set first.
        viewModel.loadLayerList().observe(viewLifecycleOwner, LayerListDialogObserver(this, 1))
    }

    // A legend was saved: the list is loaded again with the new look.
    fun onSaveSuccess() = showLoading()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        _binding = BottomsheetLegendsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
        when (parent?.id) {
            R.id.mapsTypeSpinner -> {
                // Only the map type spinner is handled here; the chosen name goes both to Prefs
                // and to the shared mapTypeLiveData.
                if (position > -1) {
                    val mapTypeSelected = parent!!.selectedItem as String
                    Prefs.saveString("selected_map_type", mapTypeSelected, requireContext());
                    viewModel.mapTypeLiveData.value = mapTypeSelected
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to the activity, so their state is shared with MapsActivity
        // and outlives this sheet.
        viewModel = ViewModelProvider(mActivity ,
            LayerViewModel.Factory(mActivity.application)
        ).get(LayerViewModel::class.java)

        mViewModel = ViewModelProvider(requireActivity(),
            LegendViewModel.LegendViewModelFactory(requireActivity().application)
        ).get(LegendViewModel::class.java)
        viewModel.activity = mActivity

        mViewModel.activity = requireActivity() as AppCompatActivity

        // Restore the saved layer selection
        var savedLayers: String? = Prefs.getString("selected_layer_legend", requireContext())
        // A missing value and malformed JSON both fall back to an empty list instead of failing.
        selectedLayers = if (savedLayers == null){
            arrayListOf()
        }else{
            try {
                Gson().fromJson<ArrayList<LegendBean>>(savedLayers, LegendListTypeToken().type)
            }catch (e: Exception){
                arrayListOf()
            }
        }
        binding.mapsTypeSpinner.setItems(requireContext(), mapTypes)

        Prefs.getString("selected_map_type", requireContext())?.let {
            // Example: "Satellite" gives indexOf 2, so index 3 is passed; a name that isn't in the
            // list gives -1, so index 0 is passed.
            binding.mapsTypeSpinner.setSelectionAtIndex(mapTypes.indexOf(it) + 1)
        }

        binding.layerListRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        legendsAdapter.listener = this
        binding.layerListRecyclerView.adapter = legendsAdapter

        // Must come after viewModel is assigned, since showLoading reads it.
        showLoading()
        // Setup legend listener
        (mViewModel.resultLiveData.value as MutableLiveData<Boolean>).observe(viewLifecycleOwner, LayerListDialogObserver(this,
            MODE_LEGENDS))

        // The listener is attached only after the saved selection has been restored.
        binding.mapsTypeSpinner.onItemSelectedListener = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = BottomSheetDialog(requireContext(), R.style.ThemeOverlay_Ui_BottomSheetDialog)
        // The shared LEGENDS_EXPAND listener opens the sheet half expanded.
        dialog.setOnShowListener(SheetStateListener.LEGENDS_EXPAND)

        return dialog
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

}
