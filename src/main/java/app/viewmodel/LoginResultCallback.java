/*
 * One Consumer serves both outcomes of a login request, chosen by kind. A result is set on the
 * owner's loginLiveData. An error becomes a LoginResponse parsed from the HTTP error body, or a
 * fixed 400 response when no body exists.
 */
package app.viewmodel;

import app.response.LoginResponse;
import io.reactivex.functions.Consumer;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class LoginResultCallback implements Consumer<Object> {

    // 0 handles a login response, any other value handles a login error
    public final int kind;
    public final LoginViewModel owner;

    public LoginResultCallback(LoginViewModel loginViewModel, int kind) {
        this.kind = kind;
        this.owner = loginViewModel;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                // The cast expects kind 0 to receive only LoginResponse values; setValue needs the
                // main thread.
                this.owner.loginLiveData.setValue((LoginResponse) result);
                return;
            default:
                // The value is cast to Throwable here, and results are posted, so this branch may
                // run off the main thread.
                Throwable error = (Throwable) result;
                if (error instanceof HttpException) {
                    HttpException apiException = (HttpException) error;
                    Response<?> errorResponse = apiException.response();
                    if (errorResponse != null) {
                        ResponseBody body = errorResponse.errorBody();
                        if (body != null) {
                            String json;
                            try {
                                // An IOException while reading escapes as RuntimeException, so
                                // nothing is posted in that case.
                                json = body.string();
                            } catch (IOException ioException) {
                                throw new RuntimeException(ioException);
                            }
                            this.owner.loginLiveData.postValue(new Gson().fromJson(json, LoginResponse.class));
                        } else {
                            // Same fallback as when response() is null or the error is not an
                            // HttpException.
                            this.owner.loginLiveData.postValue(new LoginResponse(400, "Something went wrong!", 1, null, ""));
                        }
                    } else {
                        this.owner.loginLiveData.postValue(new LoginResponse(400, "Something went wrong!", 1, null, ""));
                    }
                } else {
                    this.owner.loginLiveData.postValue(new LoginResponse(400, "Something went wrong!", 1, null, ""));
                }
                return;
        }
    }
}
