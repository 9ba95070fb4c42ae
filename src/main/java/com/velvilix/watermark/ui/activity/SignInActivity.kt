/*
 * Signs the user in. onCreate wires the binding, hands the view model this activity and observes
 * its login LiveData through LoginCallback. A click validates the form, shows progress, disables
 * the button and sends the login request, whose results go through LoginResultCallback to the view
 * model.
 */
package com.velvilix.watermark.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.callbacks.LoginCallback
import app.ui.FormValidator
import app.ui.PasswordToggleListener
import app.viewmodel.LoginResultCallback
import app.viewmodel.LoginViewModel
import com.velvilix.watermark.databinding.ActivitySignInBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The launcher: user name and password, checked by the login call. LoginCallback handles the result.
 */
class SignInActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivitySignInBinding

    /**
     * A ViewModelProvider scoped to this activity returns the same LoginViewModel after a
     * configuration change; lazy defers its creation until onCreate first reads it.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.activity = this
        viewModel.loginLiveData.observe(this, LoginCallback(this))
        binding.content.passwordET.setOnTouchListener(PasswordToggleListener(this, binding.content.passwordET))
        binding.btnSignIn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (!FormValidator.validate(binding.content.signInForm)) return
        binding.content.progressBar.visibility = View.VISIBLE
        binding.content.progressText.visibility = View.VISIBLE
        binding.btnSignIn.isEnabled = false
        // The request runs on the io scheduler and its results arrive on the main thread; a reply
        // later than 60 seconds ends the request with an error. The user name is trimmed, while
        // the password is sent as typed. The 0 goes with the success consumer and the 1 with the
        // error consumer.
        ApiClient.getService(null)?.login(binding.content.userNameET.getTrimmedText(), binding.content.passwordET.getText())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.timeout(60L, TimeUnit.SECONDS)
            ?.subscribe(LoginResultCallback(viewModel, 0), LoginResultCallback(viewModel, 1))
    }
}
