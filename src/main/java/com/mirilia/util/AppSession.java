/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with string and boolean
 * getters and setters, and adds two static helpers. getUserAccount fetches the user's account over
 * Volley and, once the response arrives, writes the premium label, ban, email and coin values
 * through that singleton under the Preferences keys. getAppCert hashes the app's first signing
 * certificate with SHA-1 and formats the digest with byte2HexFormatted. The instance methods rely
 * on sharedPreferences, which getInstance or setContext assigns.
 */
package com.mirilia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mirilia.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppSession {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor spEditor;
	/**
	 * Created on the first getInstance call; later calls ignore their Context argument.
	 */
	private static AppSession instance;

	/**
	 * synchronized so two threads making the first call at once cannot build two instances.
	 */
	public static synchronized AppSession getInstance(Context context) {
		if (instance == null) {
			instance = new AppSession(context);
		}
		return instance;
	}

	/**
	 * Points this instance at the default preferences of the given Context.
	 */
	public void setContext(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private AppSession(Context context){
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(context);


	}

	public AppSession() {

	}

	public void setString(String key, String value){

		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// getString right after returns the new value.
		spEditor = sharedPreferences.edit();
		spEditor.putString(key, value);
		spEditor.apply();

	}
	public void setBoolean(String key, boolean value){

		spEditor = sharedPreferences.edit();
		spEditor.putBoolean(key, value);
		spEditor.apply();
	}

	public void removePref(String key){
		sharedPreferences.edit().remove(key).apply();
	}

	public void removeAllPrefs(){
		sharedPreferences.edit().clear().apply();
	}
	public String getString(String key){
		// A missing key reads as an empty string, and getBoolean reads a missing key as false.
		return sharedPreferences.getString(key, "");
	}
	public boolean getBoolean(String key){
		return sharedPreferences.getBoolean(key, false);
	}


	public static void getUserAccount(final AppCompatActivity activity, String uid, String pre) {
		// uid and pre are appended without encoding, so they must already be valid in a query
		// string.
		String STORE_URL = activity.getString(R.string.api) + "userinfo.php?uid=" + uid + "&pre=" + pre;

		// The callbacks run after the request completes, so this method returns before any
		// preference is written.
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, STORE_URL, null, response -> {

			try {
				Log.d("plus", response.toString());


				// getString throws when a key is absent, which sends control to the catch below.
				String uemail = response.getString("email");
				String upre = response.getString("pre");
				String coin = response.getString("coin");
				String uban = response.getString("ban");
				String ispremium_status = response.getString("abonelikdurumu");

				String premiumLabel;

				// Example: pre "Pasif" with abonelikdurumu "false" stores the pasif string, while
				// pre "Pasif" with "TRUE" ends up storing aktif.
				if (upre.equalsIgnoreCase("Pasif")) {
					premiumLabel = activity.getString(R.string.pasif);
				} else {
					premiumLabel = activity.getString(R.string.aktif);
				}
				// an active subscription overrides the premium flag
				if (ispremium_status.equalsIgnoreCase("true")) {
					premiumLabel = activity.getString(R.string.aktif);
				}

				// All four values are stored as strings under their Preferences keys.
				AppSession.getInstance(activity.getBaseContext()).setString(Preferences.USER_ISPREMIUM, premiumLabel);
				AppSession.getInstance(activity.getBaseContext()).setString(Preferences.USER_BAN, uban);
				AppSession.getInstance(activity.getBaseContext()).setString(Preferences.USER_MAIL, uemail);
				AppSession.getInstance(activity.getBaseContext()).setString(Preferences.USER_CR, coin);


			} catch (Exception e) {

				// Any parse failure shows the exception message and closes the calling activity.
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
				activity.finish();
			}

		}, error -> {

		});

		// A new RequestQueue is created on every call.
		RequestQueue requestQueue = Volley.newRequestQueue(activity);
		requestQueue.add(stringRequest);

	}

	public static String getAppCert(Context c) {
		final PackageManager pm = c.getPackageManager();
		final String packageName = c.getPackageName();
		PackageInfo packageInfo;
		String someHexString = null;

		try {
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		// Only the first signature is hashed.
		final byte[] certs = packageInfo.signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(certs);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
			cf = null;
		}
		X509Certificate c_cert = null;
		try {
			c_cert = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
			c_cert = null;
		}
		MessageDigest md = null;
		try {
			// SHA-1 yields 20 bytes, which byte2HexFormatted turns into 59 characters: 20 hex
			// pairs plus 19 colons.
			md = MessageDigest.getInstance("SHA1");

			byte[] publicKey = md.digest(c_cert.getEncoded());
			someHexString = byte2HexFormatted(publicKey);

		} catch (NoSuchAlgorithmException | CertificateEncodingException e) {
			e.printStackTrace();
		}
		return someHexString;
	}

	/**
	 * Formats bytes as uppercase two-digit hex pairs joined by colons; for example {0x0A,
	 * (byte)0xFF} gives "0A:FF", and an empty array gives an empty string.
	 */
	public static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			// Bytes are sign-extended to int first, so -1 gives "ffffffff" and only its last two
			// characters are kept, while 10 gives "a" and gains a leading zero.
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1) {
				h = "0" + h;
			}
			if (l > 2) {
				h = h.substring(l - 2, l);
			}
			str.append(h.toUpperCase());
			if (i < (arr.length - 1)) {
				str.append(':');
			}
		}
		return str.toString();
	}

}
