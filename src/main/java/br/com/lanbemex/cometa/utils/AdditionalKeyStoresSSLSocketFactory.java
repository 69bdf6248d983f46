package br.com.lanbemex.cometa.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * {@link SSLSocketFactory} that adds a key store
 * (in addition to the default key store) to validate
 * Server and/or Client SSL/TLS certificates.
 *
 */
public class AdditionalKeyStoresSSLSocketFactory extends SSLSocketFactory {

    /**
     * Each factory gets its own TLS context, set up once in the constructor; getInstance here is
     * why the constructor declares NoSuchAlgorithmException.
     */
    protected SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * {@link X509TrustManager} that supports multiple {@link TrustManager}s,
     * which results in supporting multiple key stores.
     */
    public static class AdditionalKeyStoresTrustManager implements X509TrustManager {

        /**
         * The internal trust managers used in this trust manager.
         */
        protected ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<X509TrustManager>();

        /**
         * Creates new {@link AdditionalKeyStoresTrustManager} instance,
         * containing {@link TrustManager}s to be used.
         *
         * @param additionalkeyStores - additional key stores for additional
         *                            Server and/or Client Certificates.
         */
        protected AdditionalKeyStoresTrustManager(KeyStore... additionalkeyStores) {
            // Factories are kept in order, default first and then each extra store in argument
            // order, so that order decides which trust manager checks a chain first.
            final ArrayList<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();

            try {

                // The default Trust Manager:
                TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null key store makes the factory use the platform's default trusted
                // certificates. The cast picks the KeyStore overload of init.
                original.init((KeyStore) null);
                factories.add(original);

                // With no arguments only default trust remains. A null element is handled like the
                // default store.
                for (KeyStore keyStore : additionalkeyStores) {
                    TrustManagerFactory additionalCerts = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    additionalCerts.init(keyStore);
                    factories.add(additionalCerts);
                }
            } catch (Exception e) {
                // Any failure here, such as an unknown algorithm or an unreadable store, becomes
                // an unchecked exception and is not one of the outer constructor's checked ones.
                throw new RuntimeException(e);
            }

            // Collect every X509TrustManager of every TrustManagerFactory
            for (TrustManagerFactory tmf : factories)
                for (TrustManager tm : tmf.getTrustManagers())
                    if (tm instanceof X509TrustManager)
                        x509TrustManagers.add((X509TrustManager) tm);

            // Failing here keeps the later get(0) and the loops from running on an empty list.
            if (x509TrustManagers.size() == 0)
                throw new RuntimeException("Couldn't find any X509TrustManagers");

        }

        /**
         * Delegates to the first TrustManager in the list.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

                // The default factory is added first, so index 0 is its manager whenever it yields
                // an X509 one.
                x509TrustManagers.get(0).checkClientTrusted(chain, authType);
        }

        /**
         * Delegates to all TrustManagers, returning on first success and
         * throwing a {@link CertificateException} if none succeed.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // One acceptance is enough. A rejection from one store only moves on to the next.
            for (X509TrustManager tm : x509TrustManagers) {
                try {
                    tm.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                }
            }

            // Reached only when every manager has rejected the chain.
            throw new CertificateException();

        }

        /**
         * Returns a combined array of all accepted issuers of all
         * {@link TrustManager}s supplied as key stores.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Nothing removes duplicates, so an issuer held by more than one store is listed more
            // than once.
            ArrayList<X509Certificate> list = new ArrayList<X509Certificate>();
            for (X509TrustManager trustManager : x509TrustManagers)
                list.addAll(Arrays.asList(trustManager.getAcceptedIssuers()));

            return list.toArray(new X509Certificate[list.size()]);
        }


    }

    /**
     * Creates new SSLSocketFactory instance with a supplied additional key store.
     *
     * @param additionalkeyStore - additional key store for additional
     *                           Server and/or Client Certificates.
     */
    public AdditionalKeyStoresSSLSocketFactory(KeyStore additionalkeyStore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super();
        // Null key managers mean no client certificate is offered, and null randomness means the
        // default source.
        sslContext.init(null, new TrustManager[]{new AdditionalKeyStoresTrustManager(additionalkeyStore)}, null);

    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket() throws IOException {
        // Sockets come from the context's own factory, so they use the combined trust manager.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException
    {
        return null;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // Wraps an existing connected socket. With autoClose, closing the TLS socket also closes
        // that socket.
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException, UnknownHostException
    {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException
    {
        return null;
    }
}
