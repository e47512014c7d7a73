/*
 * Returns the TLS pieces used for image loading: a socket factory built from the platform's
 * default key, trust and randomness sources, and OkHttp's standard hostname verifier.
 */
package com.brirevio.bqchble.glide;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 图片加载用的TLS：平台默认信任库，标准主机名校验(含IP地址)
 */
public class SSLClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            // Each call builds a new SSLContext. A failure from getInstance or init is rethrown as
            // IllegalStateException, so callers don't have to handle a checked exception.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null = 平台默认的KeyManager、TrustManager和SecureRandom
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        // Returns the one shared verifier instance instead of a new object.
        return OkHostnameVerifier.INSTANCE;
    }
}
