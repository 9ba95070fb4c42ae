/*
 * Each getService call builds a fresh OkHttpClient and Retrofit, so a service keeps the token it
 * was made with. The token interceptor runs before the logging one, so logged requests carry the
 * Authorization header, and BODY level logs the headers and bodies in both directions. Replies are
 * parsed by Gson and returned as RxJava 2 types.
 */
package app.api;

import app.ui.MessageLogger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.SessionUtils;

/**
 * Builds the ApiService for the server at SessionUtils.getBaseUrl. A non-empty token goes with every request as
 * "Authorization: Bearer token"; requests and replies are logged through MessageLogger.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ApiService getService(String token) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new MessageLogger("API"));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> token == null || token.isEmpty()
                        ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build()))
                .addInterceptor(logging)
                .build();
        // Retrofit rejects a base URL that does not end in "/", so getBaseUrl has to return one
        // that does.
        return new Retrofit.Builder()
                .baseUrl(SessionUtils.getBaseUrl(null))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
