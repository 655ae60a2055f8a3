/*
 * Builds one shared TLS setup whose trust manager draws its certificates from the X.509 files
 * bundled under the app's "certs" assets and the ".crt" files in the app's private "certs"
 * directory. The constructor fills an empty KeyStore through addTrustedCertificate, which also
 * records each file name in shared preferences. Only after that does it initialise the
 * TrustManagerFactory and the TLS SSLContext from that KeyStore. getTLSManager returns the
 * instance, and getNetpolSSLSocketFactory and getNetpolHostnameVerifier expose what it built.
 */
package com.lorrelor.netpol.ssl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.http.SslCertificate;

import com.lorrelor.netpol.utils.L;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class NetpolTLSManager {

    private static NetpolTLSManager instance = null;
    private CertificateFactory certificateFactory = null;
    private KeyStore keyStore = null;
    private TrustManagerFactory trustManagerFactory = null;
    private SSLContext sslContext = null;
    /**
     * Set by loadNetpolCertificates to the private files "certs" directory.
     */
    private File certsDirectory = null;
    /**
     * Stays null when the manager is built with a null context, and getNetpolHostnameVerifier then
     * returns null.
     */
    private HostnameVerifier hostnameVerifier = null;

    private NetpolTLSManager(Context context) {
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null); // To create an empty KeyStore
            // With a null context no certificates are loaded and no verifier is made, but the
            // SSLContext is still built over the empty KeyStore.
            if(context != null) {
                hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        try {
                            // The platform's default verifier is tried first; only when it rejects
                            // the host is the leaf certificate's common name compared through
                            // matchesCertificateName.
                            if (HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                                return true;
                            }
                            Certificate[] peerCertificates = session.getPeerCertificates();
                            // Only the first certificate, the peer's own, is examined, and only
                            // when it is X.509.
                            if (peerCertificates != null && peerCertificates.length > 0
                                    && peerCertificates[0] instanceof X509Certificate) {
                                String sCertificateHostName = new SslCertificate((X509Certificate) peerCertificates[0])
                                        .getIssuedTo().getCName();
                                if (matchesCertificateName(hostname, sCertificateHostName)) {
                                    L.i("NetpolSec : Hostname : " + hostname + " verified against : " + sCertificateHostName);
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, such as an unverified peer, is logged and ends in
                            // rejecting the host.
                            L.print(e);
                        }
                        return false;
                    }
                };
                AssetManager assetManager = context.getAssets();
                // Each asset under "certs" is added with its file name as the KeyStore alias. An
                // IOException from list or open jumps to the constructor's catch and skips
                // building the SSLContext.
                String[] certsList = assetManager.list("certs");
                for (String aCertsList : certsList) {
                    InputStream inputStream = assetManager.open("certs/" + aCertsList);
                    try {
                        addTrustedCertificate(context, aCertsList, inputStream);
                    } finally {
                        closeStream(inputStream);
                    }
                }
                // Private files load after the assets, so a file with the same name as an asset
                // replaces that KeyStore entry.
                loadNetpolCertificates(context);
            }
            // The factory is initialised only once the KeyStore is filled, and it uses this
            // KeyStore alone as its source of certificates rather than the system store.
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // If any step above threw, sslContext stays null and getNetpolSSLSocketFactory returns
            // null.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (CertificateException e) {
            L.e("NetpolSec : Error in getting Certificate Factory"+e.getLocalizedMessage());
        } catch (KeyStoreException e) {
            L.e("NetpolSec : Error in getting KeyStore for default type"+e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            L.e("NetpolSec : Error loading certificates into KeyStore"+e.getLocalizedMessage());
        } catch (IOException e) {
            L.e("NetpolSec : Error loading certificates into KeyStore"+e.getLocalizedMessage());
        } catch (KeyManagementException e) {
            L.e("NetpolSec : KeyManagementException"+e.getLocalizedMessage());
        }
    }

    /**
     * Compares case-insensitively, and a "*." name covers one extra label. With "*.host.test" the
     * suffix is ".host.test": "api.host.test" leaves label "api" and matches, "a.b.host.test"
     * leaves "a.b" and fails, and "host.test" fails because it lacks the leading dot. Null or
     * empty input returns false.
     */
    private static boolean matchesCertificateName(String hostname, String certificateName) {
        if (hostname == null || certificateName == null || certificateName.isEmpty()) {
            return false;
        }
        String host = hostname.toLowerCase(java.util.Locale.US);
        String name = certificateName.toLowerCase(java.util.Locale.US);
        if (name.startsWith("*.")) {
            //Strip the wildcard to get the DOMAIN suffix; the wildcard covers exactly one label
            String domain = name.substring(1);
            if (!host.endsWith(domain)) {
                return false;
            }
            String label = host.substring(0, host.length() - domain.length());
            return !label.isEmpty() && label.indexOf('.') < 0;
        }
        return host.equals(name);
    }

    /**
     * Close failures are only logged, so one bad stream does not stop the loading loops.
     */
    private static void closeStream(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            L.e("NetpolSec : Error closing certificate stream" + e.getLocalizedMessage());
        }
    }

    public static NetpolTLSManager getTLSManager(Context context) {
        // The first call's context decides what is loaded; later calls return the same instance
        // and ignore their context.
        if (instance == null) {
            instance = new NetpolTLSManager(context);
        }
        return instance;
    }

    public void loadNetpolCertificates(Context context) {
        File filesDirectory = context.getFilesDir();
        certsDirectory = new File(filesDirectory, "certs");
        // mkdirs returns false when the directory already exists, hence the isDirectory check;
        // loading is attempted in every case.
        if (certsDirectory.mkdirs()) {
            L.i("NetpolSec : Created certificate files directory");
        } else if (certsDirectory.isDirectory()) {
            L.i("NetpolSec : Certificate files directory exists");
        } else {
            L.i("NetpolSec : Error creating / finding certificate files dir");
        }
        loadCertificates(context, certsDirectory);
    }

    public void loadCertificates(Context context, File certsDir) {
        FileFilter filter = new FileFilter() {
            public boolean accept(File pathname) {
                String sFileName = pathname.getName();
                int nExtnIndex = sFileName.lastIndexOf('.');
                // Accepts names with a non-empty stem and a lowercase "crt" extension: "ca.crt"
                // passes, while ".crt" (dot at index 0) and "ca.CRT" do not.
                return (nExtnIndex > 0) && (sFileName.substring(nExtnIndex + 1).equals("crt"));
            }
        };

        File[] pemCerts = certsDir.listFiles(filter);
        // listFiles returns null when the path is not a readable directory, leaving nothing to
        // load.
        if (pemCerts == null) {
            return;
        }
        for (File cert : pemCerts) {
            FileInputStream certStream = null;
            try {
                certStream = new FileInputStream(cert);
                // Each stream is closed in finally, and a missing file is logged and skipped so
                // the rest still load.
                addTrustedCertificate(context, cert.getName(), certStream);
            } catch (FileNotFoundException e) {
                L.e("NetpolSec : FNF : " + cert.getName());
            } finally {
                if (certStream != null) {
                    closeStream(certStream);
                }
            }
        }
    }

    /**
     * Parses one certificate and stores it under fileName as alias, replacing any entry of that
     * name, then adds fileName to the "certfilepath" string set in shared preferences if it is
     * absent. A parse failure is logged and records nothing. The KeyStore entry is written whether
     * or not the name was already recorded.
     */
    public void addTrustedCertificate(Context context, String fileName, InputStream certificate) {
        try {
            Certificate certs = certificateFactory.generateCertificate(certificate);
            if (keyStore != null) {
                try {
                    keyStore.setCertificateEntry(fileName, certs);
                } catch (KeyStoreException e) {
                    L.e("NetpolSec : KeyStore Exception"+e.getLocalizedMessage());
                }
            }
            Set<String> certfilelist = null;

            if(context==null) {
                L.e("NetpolSec : Cannot get SharedPreferences with null context");
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("certpreffile.properties", Context.MODE_PRIVATE);
                Set<String> tempSet = new HashSet<>();
                if (sharedPreferences != null) {
                    certfilelist = sharedPreferences.getStringSet("certfilepath", tempSet);
                } else {
                    certfilelist = tempSet;
                }
            }
            if (certfilelist != null && certfilelist.contains(fileName)) {
                L.i("NetpolSec : Certificate file already present");
                return;
            } else {
                L.i("NetpolSec : Adding Certificate file : " + fileName + " to known list");
                if(context==null) {
                    L.e("NetpolSec : Cannot get SharedPreferences with null context");
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("certpreffile.properties", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // copy, since the set returned by getStringSet must not be modified
                        certfilelist = new HashSet<>(sharedPreferences.getStringSet("certfilepath", new HashSet<String>()));
                        certfilelist.add(fileName);
                        editor.putStringSet("certfilepath", certfilelist);
                        editor.apply();
                    }
                }
            }
        } catch (CertificateException e) {
            L.e("NetpolSec : Exception while generating certificate"+e.getLocalizedMessage());
        }
    }

    /**
     * The returned factory draws its certificate checks from the KeyStore loaded at construction.
     */
    public SSLSocketFactory getNetpolSSLSocketFactory() {
        if (sslContext != null) {
            return sslContext.getSocketFactory();
        } else {
            L.e("NetpolSec : Null SSL Context. Initialize the NetpolTLSManager correctly");
            return null;
        }
    }

    public HostnameVerifier getNetpolHostnameVerifier() {
        return hostnameVerifier;
    }

}
