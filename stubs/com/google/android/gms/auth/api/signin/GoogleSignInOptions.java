package com.google.android.gms.auth.api.signin;

/** Stand-in for GoogleSignInOptions (stubs/): the options builder; the stand-in needs none of them. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * The client id is ignored; GoogleSignIn's id token here comes only from the result
         * intent's extra.
         */
        public Builder requestIdToken(String clientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
