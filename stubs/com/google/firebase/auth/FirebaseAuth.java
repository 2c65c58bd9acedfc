package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served): the signed-in user of this process, none until one
 * signs in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
