package stubs;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android keystore under Robolectric, which has none. A plain JCA
 * provider named "AndroidKeyStore": a KeyStore that holds secret keys by alias in memory, and an
 * "AES" KeyGenerator that takes android's KeyGenParameterSpec and stores the new key under its
 * alias. Keys are plain AES keys, used with the JDK's own ciphers. Tests install it with
 * Security.addProvider(new AndroidKeyStoreProvider()); the app's code never does.
 */
public class AndroidKeyStoreProvider extends Provider {

    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Stand-in for the Android keystore under Robolectric");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }

    public static class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySize;
        private SecureRandom random = new SecureRandom();

        /**
         * The spec is android.security.keystore.KeyGenParameterSpec, which Robolectric loads in
         * its own class loader, so it is read by reflection.
         */
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // Only the alias and key size are read; the purposes, block modes and paddings in
                // the spec are ignored, whereas the Android keystore refuses any use of the key
                // outside them.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Expected a KeyGenParameterSpec", e);
            }
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // KeyGenParameterSpec gives -1 for an unset size, for which Android picks a default;
            // here -1 / 8 is 0 bytes, which SecretKeySpec rejects.
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            // getEncoded on this key gives its bytes, whereas Android keystore keys give null.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }
}
