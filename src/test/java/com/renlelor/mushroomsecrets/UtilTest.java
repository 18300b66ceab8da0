/*
 * Checks that Util.getSSLContext builds a TLS context that trusts the certificate bundled as
 * raw/algo. The test brings up a loopback TLS server that presents this certificate, with its key
 * read from the test resources. It then handshakes twice: with the app's context, which must
 * succeed, and with the JVM's default context, which must fail.
 */
package com.renlelor.mushroomsecrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** A TLS server on loopback that presents raw/algo's certificate (its key is test data). */
    private static SSLServerSocket serverWithBundledCertificate(Context context) throws Exception {
        Certificate certificate;
        try (InputStream in = context.getResources().openRawResource(R.raw.algo)) {
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        String pem;
        try (InputStream in = UtilTest.class.getResourceAsStream("/algo-key.pem")) {
            // Strips the PEM header and footer lines; the MIME decoder below skips the line breaks
            // left in the base64 body.
            pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
        }
        // The key must be PKCS#8-encoded EC, or generatePrivate throws.
        PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        // The password only guards the entry inside this in-memory keystore.
        char[] password = "test".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty keystore, which setKeyEntry requires.
        keyStore.load(null, null);
        keyStore.setKeyEntry("algo", key, password, new Certificate[] {certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        // Null trust managers and random source mean the defaults; the server asks for no client
        // certificate.
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection each
        // handshake makes; binding to loopback keeps it off other interfaces.
        return (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    private static boolean handshakes(SSLContext client, SSLServerSocket server) throws Exception {
        // The server side runs on its own thread because accept and the handshake block until the
        // client connects.
        Thread accepting = new Thread(() -> {
            try (SSLSocket socket = (SSLSocket) server.accept()) {
                socket.startHandshake();
                // One byte is written only after a finished handshake, so the client reading 1
                // proves both sides completed it.
                socket.getOutputStream().write(1);
            } catch (IOException ignored) {
                // the client refused the certificate
            }
        });
        accepting.start();
        try (SSLSocket socket = (SSLSocket) client.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            socket.startHandshake();
            // read() blocks until the byte arrives or the server side closes; -1 or an exception
            // means no handshake.
            return socket.getInputStream().read() == 1;
        } catch (IOException refused) {
            return false;
        } finally {
            // Waits up to 5 s for the server thread, so the next handshakes call starts after this
            // connection's server side is done.
            accepting.join(5000);
        }
    }

    @Test
    public void sslContextTrustsTheBundledCertificateOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SSLContext sslContext = Util.getSSLContext(context);
        assertEquals("TLS", sslContext.getProtocol());
        try (SSLServerSocket server = serverWithBundledCertificate(context)) {
            // The same server takes one connection per call: the app's context must accept the
            // bundled certificate and the default context must refuse it.
            assertTrue(handshakes(sslContext, server));
            assertFalse(handshakes(SSLContext.getDefault(), server));
        }
    }
}
