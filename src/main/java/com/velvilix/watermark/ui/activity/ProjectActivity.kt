/*
 * Lets the user pick a project through four chained spinners (province, district, municipality,
 * project), then stores the choice and opens the map screen. onCreate binds the layout, hands the
 * activity to the view model, registers listeners and requests provinces. Each selection past the
 * first entry requests the next level through ApiClient, delivers the result to a callback
 * wrapping the view model, and attaches a SpinnerObserver to that level's data. The load button
 * saves the chosen project to Prefs once FormValidator accepts the form.
 */
package com.velvilix.watermark.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import com.velvilix.watermark.R
import com.velvilix.watermark.network.retrofit.response.DistrictResponse
import com.velvilix.watermark.network.retrofit.response.MunicipalityResponse
import com.velvilix.watermark.network.retrofit.response.ProjectResponse
import com.velvilix.watermark.network.retrofit.response.ProvinceResponse
import com.velvilix.watermark.databinding.ActivityProjectBinding
import androidx.appcompat.app.AppCompatActivity
import app.map.SpinnerObserver
import util.Prefs
import app.callbacks.LoginCallback
import app.ui.FormValidator
import app.viewmodel.DistrictsCallback
import app.viewmodel.LoginViewModel
import app.viewmodel.MunicipalitiesCallback
import app.viewmodel.ProjectsCallback
import app.viewmodel.ProvincesCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ProjectActivity : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Created on first access in onCreate; ViewModelProvider scopes it to this activity, so the
     * data it holds survives configuration changes.
     */
    val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    lateinit var binding: ActivityProjectBinding

    /**
     * Set only when the project spinner selects an entry past the first; until then both stay
     * null.
     */
    private var projectId: String? = null
    private var projectName: String? = null

    companion object {
       const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inside this block `this` is the view model, so the activity is named as
        // this@ProjectActivity and ProvincesCallback receives the view model itself.
        with(viewModel) {
            // Initialize other properties
            activity = this@ProjectActivity

            // Setup toolbar
            binding.toolBarLayout.titleText.text = "Pipeline Map"
            binding.toolBarLayout.backButton.visibility = View.VISIBLE
            // Both keys are removed each time this screen is created, before any project has been
            // chosen.
            Prefs.remove("current_data", this@ProjectActivity)
            Prefs.remove("current_layer", this@ProjectActivity)

            // Set listeners
            binding.toolBarLayout.backButton.setOnClickListener(this@ProjectActivity)
            binding.loadProjectButton.setOnClickListener(this@ProjectActivity)
            binding.loginTV.setOnClickListener(this@ProjectActivity)
            binding.projectSpinner.onItemSelectedListener = this@ProjectActivity
            binding.districtSpinner.onItemSelectedListener = this@ProjectActivity
            binding.municipalitySpinner.onItemSelectedListener = this@ProjectActivity
            binding.provinceSpinner.onItemSelectedListener = this@ProjectActivity

            // Initialize viewModel data
            val callBack = ProvincesCallback(this)
            // If getService returns null, the safe calls skip the request silently; otherwise it
            // runs on an IO thread, delivers on the main thread under a 60-second timeout, and
            // failures are only printed.
            ApiClient.getService(null)?.getProvinces()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.timeout(60L, TimeUnit.SECONDS)
                ?.subscribe(LoginCallback(callBack)) { error -> error.printStackTrace() }
            // The observer gets index 0 here, and 1, 2 and 3 for districts, municipalities and
            // projects.
            provinces.observe(this@ProjectActivity, SpinnerObserver(this@ProjectActivity, 0))
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // Position 0 is ignored, so picking any spinner's first entry neither sends a request nor
        // changes the project fields; picking province entry 2, for example, fetches that
        // province's districts.
        if (position > 0) {
            when (parent?.id) {
                R.id.provinceSpinner -> {
                    // The when branch matched on parent's id, so parent is non-null here and the
                    // selected item is cast to this spinner's response type.
                    val provinceId = (parent!!.selectedItem as ProvinceResponse).id
                    val callBack = DistrictsCallback(viewModel)
                    // Request the districts of the selected province
                    ApiClient.getService(null)?.getDistricts(provinceId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.timeout(60L, TimeUnit.SECONDS)
                        ?.subscribe(LoginCallback(callBack)) { error -> error.printStackTrace() }
                    viewModel.districts.observe(
                        this, SpinnerObserver(this, 1)
                    )
                }

                R.id.districtSpinner -> {
                    val districtId = (parent!!.selectedItem as DistrictResponse).id
                    val callBack = MunicipalitiesCallback(viewModel)
                    // Request the municipalities of the selected district
                    ApiClient.getService(null)?.getMunicipalities(districtId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.timeout(60L, TimeUnit.SECONDS)
                        ?.subscribe(LoginCallback(callBack)) { error -> error.printStackTrace() }
                    viewModel.municipalities.observe(
                        this, SpinnerObserver(this, 2)
                    )
                }

                R.id.municipalitySpinner -> {
                    val municipalityId = (parent!!.selectedItem as MunicipalityResponse).id
                    val callBack = ProjectsCallback(viewModel)
                    // Request the projects of the selected municipality
                    ApiClient.getService(null)?.getProjects(municipalityId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.timeout(60L, TimeUnit.SECONDS)
                        ?.subscribe(LoginCallback(callBack)) { error -> error.printStackTrace() }
                    viewModel.projects.observe(
                        this, SpinnerObserver(this, 3)
                    )
                }

                R.id.projectSpinner -> {
                    // Only this branch writes the fields that onClick saves; after the !! the
                    // smart cast lets the next line use parent directly.
                    projectId = (parent!!.selectedItem as ProjectResponse).id
                    projectName = (parent.selectedItem as ProjectResponse).projectName
                }
            }
        }
    }

    /**
     * Clearing a selection keeps the last project id and name.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> finish()
            R.id.loginTV -> startActivity(Intent(this, SignInActivity::class.java))
            R.id.loadProjectButton -> {
                // Nothing is saved or opened unless the validator accepts the form container.
                if (FormValidator.validate(binding.projectFormCL)) {
                    Prefs.saveString("PROJECT_ID", projectId, this)
                    Prefs.saveString("PROJECT_NAME", projectName, this)
                    startActivity(Intent(this, MapsActivity::class.java))
                    // Finishing after the map starts drops this screen, so going back from the map
                    // does not return here.
                    finish()
                }
            }
        }
    }
}
