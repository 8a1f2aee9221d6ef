/*
 * Contract for hashing a string and RSA-encrypting or decrypting it, given a Context.
 */
package com.fenvivio.odishaselffarmerregistration.security;

import android.content.Context;

public interface AsignModel {
	String getHash(String data);
	String getEncrypt(String data, Context context);
	String getDecrypt(String data, Context context);
}
