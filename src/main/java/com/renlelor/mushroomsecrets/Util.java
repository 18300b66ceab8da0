package com.renlelor.mushroomsecrets;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.api.GatzillaApi;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a shared Retrofit client for GatzillaApi that parses responses with a lenient Gson and
 * returns them as RxJava observables. createApi must run before gatzillaApi is used. The Retrofit
 * instance is built once and reused, while gatzillaApi is recreated on every call. The HTTP client
 * trusts the platform's default certificates. getSSLContext separately builds a TLS context that
 * trusts only a certificate read from a raw resource.
 */
public class Util {
    private static Retrofit retrofit;
    public static GatzillaApi gatzillaApi;

    public static void createApi(Context ctx) {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("gatzilla.url", "https://api.example/gatzilla/api3/1.0.0/"))
                    .client(createOkHttpClient(ctx))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        gatzillaApi = retrofit.create(GatzillaApi.class);
    }


    /**
     * Parses one X.509 certificate from R.raw.algo, places it under the alias ca in a key store,
     * and builds a TLS context whose trust managers accept only chains that end at it. Any failure
     * is printed and null is returned.
     */
    public static SSLContext getSSLContext(Context ctx) {
        SSLContext sslContext = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            Certificate ca;
            InputStream cert = ctx.getResources().openRawResource(R.raw.algo);
            try {
                ca = cf.generateCertificate(cert);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                cert.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null arguments creates an empty store, so the raw certificate is the
            // only trusted entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sslContext;
    }

    private static OkHttpClient createOkHttpClient(Context ctx) {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final TrustManager[] trustManagers = getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());

            // Socket factory backed by the platform's default trust managers
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] getTrustManagers() throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
        );
        // Passing a null key store makes the factory use the system's default trusted
        // certificates.
        trustManagerFactory.init((KeyStore) null);

        return trustManagerFactory.getTrustManagers();
    }
}
