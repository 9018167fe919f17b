package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Firebase Auth (stubs/): accounts kept in memory. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> emailUsers = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> phoneUsers = new HashMap<>();
    private final Map<String, FirebaseUser> providerUsers = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (emailUsers.containsKey(email)) {
            return failure("The email address is already in use by another account.");
        }
        FirebaseUser user = newUser();
        user.email = email;
        emailUsers.put(email, user);
        passwords.put(email, password);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = emailUsers.get(email);
        // Unknown email and wrong password get one message, whereas Firebase reports a missing
        // user apart.
        if (user == null || !passwords.get(email).equals(password)) {
            return failure("The password is invalid or the user does not have a password.");
        }
        return signIn(user);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
            String phone = PhoneAuthProvider.phoneFor(phoneCredential.verificationId, phoneCredential.code);
            if (phone == null) {
                return failure("The sms verification code used to create the phone auth credential is invalid.");
            }
            FirebaseUser user = phoneUsers.get(phone);
            if (user == null) {
                user = newUser();
                user.phoneNumber = phone;
                phoneUsers.put(phone, user);
            }
            return signIn(user);
        }
        if (credential.token == null || credential.token.isEmpty()) {
            return failure("The supplied auth credential is malformed or has expired.");
        }
        // Keying on the token means a fresh id token for the same account makes a new user;
        // Firebase matches the provider's account instead.
        String key = credential.provider + ":" + credential.token;
        FirebaseUser user = providerUsers.get(key);
        if (user == null) {
            user = newUser();
            providerUsers.put(key, user);
        }
        return signIn(user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private FirebaseUser newUser() {
        FirebaseUser user = new FirebaseUser();
        user.uid = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return new Task<>(new AuthResult(user), null);
    }

    private Task<AuthResult> failure(String message) {
        return new Task<>(null, new FirebaseException(message));
    }
}
