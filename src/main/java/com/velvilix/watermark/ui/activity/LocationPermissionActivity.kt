/*
 * Keeps the project picker behind location access. onCreate moves on at once when fine or coarse
 * location is already granted; otherwise it shows the system request. The allow button repeats the
 * request after a refusal. The result callback opens ProjectActivity on any grant and otherwise
 * swaps the on-screen message. openProjects finishes this screen, so pressing back does not return
 * here.
 */
package com.velvilix.watermark.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velvilix.watermark.R

/**
 * Asks for the location permission after sign-in; once it is granted the project picker opens.
 */
class LocationPermissionActivity : AppCompatActivity(), View.OnClickListener {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_permission)
        findViewById<View>(R.id.allowButton).setOnClickListener(this)
        // Either permission is enough: with fine location denied and coarse granted, any() is true
        // and the picker opens.
        if (permissions.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            openProjects()
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION)
        }
    }

    override fun onClick(v: View?) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results that carry any other request code are ignored.
        if (requestCode != REQUEST_LOCATION) return
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            openProjects()
        } else {
            findViewById<TextView>(R.id.permissionMessage).setText(R.string.location_permission_denied)
        }
    }

    private fun openProjects() {
        startActivity(Intent(this, ProjectActivity::class.java))
        finish()
    }

    companion object {
        /**
         * The result handler compares incoming codes against this value, so it only has to be
         * unique among this activity's requests.
         */
        const val REQUEST_LOCATION = 1
    }
}
