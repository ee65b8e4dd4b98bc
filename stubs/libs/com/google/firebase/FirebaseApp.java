// Stand-in for Firebase's com.google.firebase.FirebaseApp (Google's push service is not available
// here): initializeApp only remembers the app's context, where FirebaseInstanceId keeps its token.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        instance = new FirebaseApp(app != null ? app : context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized. Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
