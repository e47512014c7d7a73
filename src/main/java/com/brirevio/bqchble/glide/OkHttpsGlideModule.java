/*
 * Builds the OkHttp client that Glide uses to fetch images and plugs it in as the loader for
 * GlideUrl models. When Glide calls registerComponents, the client gets SSLClient's socket factory
 * and hostname verifier, a trust manager from defaultTrustManager, 30-second connect, read and
 * write timeouts, and retry on connection failure. The finished client goes to
 * OkHttpsUrlLoader.Factory, so each GlideUrl that Glide turns into an InputStream is fetched
 * through it. applyOptions leaves the builder unchanged.
 */
package com.brirevio.bqchble.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpsGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // A new client is built on each call, and this sslSocketFactory overload takes the trust
        // manager together with the socket factory.
        OkHttpClient mOkHttpClient =
                new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLClient.getSSLSocketFactory(), defaultTrustManager())
                        .hostnameVerifier(SSLClient.getHostnameVerifier())
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();

        glide.register(GlideUrl.class, InputStream.class, new OkHttpsUrlLoader.Factory(mOkHttpClient));
    }

    // Platform trust manager backed by the system certificate store
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager found is returned; if the loop ends without one, the
            // method throws below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
