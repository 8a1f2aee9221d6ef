/*
 * Hashes strings and RSA-encrypts or decrypts them to fulfil the AsignModel contract. Hashing
 * takes SHA-256 of the string's bytes and Base64-encodes the digest. Encryption loads a DER public
 * key from the app asset upppublic.der and returns Base64 ciphertext with line breaks, while
 * decryption reads a PKCS#8 private key from a class resource and returns the plaintext. Failures
 * are caught and printed rather than thrown, so encrypt and decrypt return an empty string when
 * anything goes wrong.
 */
package com.fenvivio.odishaselffarmerregistration.security;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import net.iharder.Base64;

public class AsignImpl implements AsignModel {

    private static final String privateKeyFileName = "";
    private static final String publicKeyFileName = "upppublic.der";

    @Override
    public String getHash(String data) {
        String digest = null;
        byte[] rawbytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the same text hashes alike only where
            // that charset matches. A 32-byte SHA-256 digest needs 11 groups of up to three bytes,
            // giving 44 Base64 characters with one padding sign.
            md.update(data.getBytes());
            rawbytes = md.digest();
        } catch (Exception e) {
            System.out.println("Exception in creating hash :" + e);
        }
        digest = Base64.encodeBytes(rawbytes);
        return digest;
    }

    @Override
    public String getEncrypt(String data, Context context) {
        String encryptedData = "";

        ClassLoader classLoader = getClass().getClassLoader();
        FileInputStream inputStream = null;
        try {

            InputStream is = context.getAssets().open(publicKeyFileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            X509EncodedKeySpec spec = new X509EncodedKeySpec(buffer);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(spec);
            // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11, for
            // example 245 bytes for a 2048-bit key. Longer input makes doFinal throw, and the
            // method then returns the empty result.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] content = cipher.doFinal(data.getBytes());
            // DO_BREAK_LINES puts a newline every 76 characters, so a 256-byte ciphertext gives
            // 344 characters split over five lines.
            encryptedData = Base64.encodeBytes(content, Base64.DO_BREAK_LINES);

        } catch (Exception e) {
            System.out.println("Exception in encryption :" + e);
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                System.out.println("Exception in closing fileinputstream" + e);
            }
        }

        return encryptedData;
    }

    @Override
    public String getDecrypt(String data, Context context) {
        String decryptData = "";

        FileInputStream inputStream = null;
        try {
            File file = new File(getClass().getResource("").getFile());
            byte[] buffer = new byte[(int) file.length()];

            inputStream = new FileInputStream(file);
            inputStream.read(buffer);

            byte[] keyBytes = buffer;
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = kf.generatePrivate(spec);
            // The bare RSA transformation takes the provider's default mode and padding, which
            // must match how the data was encrypted.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] content = cipher.doFinal(Base64.decode(data));
            // Decodes the plaintext bytes with the platform default charset, the same one
            // getEncrypt used to encode them.
            decryptData = new String(content);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                System.out.println("Exception in closing fileinputstream" + e);
            }
        }
        return decryptData;
    }
}
