/*
 * Opens the connection-level exchange for an OkHttp call and passes the request down the rest of
 * the interceptor chain. It checks the call's state flags under the call's lock, gets a healthy
 * connection and codec from the call's ExchangeFinder, stores the resulting Exchange on the call,
 * marks request and response open, then proceeds on a chain copy that carries the exchange.
 */
package net.landevex;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.ExchangeFinder;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http.ExchangeCodec;
import okhttp3.internal.http.RealInterceptorChain;

public final class ExchangeInterceptor implements Interceptor {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ExchangeInterceptor INSTANCE = new ExchangeInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            RealCall call = realChain.call;
            // Other threads that release or cancel the call change these flags, so they are read
            // under the call's monitor; an exchange starts only when none is open.
            synchronized (call) {
                if (!call.acceptingExchanges) {
                    throw new IllegalStateException("released");
                }
                if (call.responseOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (call.requestOpen) {
                    throw new IllegalStateException("Check failed.");
                }
            }
            ExchangeFinder exchangeFinder = call.exchangeFinder;
            Intrinsics.checkNotNull(exchangeFinder);
            OkHttpClient client = call.client;
            ExchangeCodec codec;
            try {
                // Extensive health checks are requested for every method except GET, so a POST
                // gets them and a GET does not.
                codec = exchangeFinder.findHealthyConnection(realChain.connectTimeoutMillis, realChain.readTimeoutMillis, realChain.writeTimeoutMillis, 0, client.retryOnFailure, !Intrinsics.areEqual(realChain.request.method, "GET")).newCodec(client, realChain);
            } catch (RouteException e) {
                // The failure is recorded on the finder before it propagates; a plain IOException
                // is then wrapped, so callers see only RouteException here.
                exchangeFinder.trackFailure(e.firstConnectException);
                throw e;
            } catch (IOException e) {
                exchangeFinder.trackFailure(e);
                throw new RouteException(e);
            }
            Exchange exchange = new Exchange(call, call.eventListener, exchangeFinder, codec);
            call.exchange = exchange;
            call.interceptorScopedExchange = exchange;
            synchronized (call) {
                call.requestOpen = true;
                call.responseOpen = true;
            }
            // A cancel that arrives while the connection is being set up stops the call here,
            // before any request is sent.
            if (call.canceled) {
                throw new IOException("Canceled");
            }
            return RealInterceptorChain.copyWith(realChain, 0, exchange, null, 0, 0, 0, 61).proceed(realChain.request);
        } catch (Throwable thrown) {
            // Checked and unchecked throwables leave unchanged, so the IOException above escapes
            // without this method declaring it.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable is thrown as is.
        throw (T) thrown;
    }
}
