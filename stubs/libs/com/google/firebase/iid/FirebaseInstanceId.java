// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (Google's push service is not
// available here): the token is this installation's, a random UUID made at the first getToken
// and kept in a private preference file, so every later call returns the same one.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase_instance_id";
    private static final String TOKEN = "token";

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences preferences = FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(TOKEN, token).commit();
            }
            return token;
        }
    }
}
