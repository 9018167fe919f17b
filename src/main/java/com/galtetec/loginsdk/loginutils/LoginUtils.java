/*
 * Signs a user in through Firebase by phone code, email and password, Facebook, Google or the
 * FirebaseUI screen, and hands each signed-in Firebase user to LoginNetwork.loginNet with the
 * caller's LoginInterfaceJson, or reports a message through that callback's onError. loginInit has
 * to run first, because it sets mAuth, builds the Google client and creates the Facebook callback
 * manager that the email, Facebook, Google and FirebaseUI paths read. Results of launched sign-in
 * screens come back only if the activity forwards them to firBaseonActivityResult. Facebook,
 * Google and FirebaseUI store their callback in a field when they start and read it when the
 * result arrives, so a second start before the first finishes replaces the pending callback. Phone
 * login takes two calls: phoneLogin stores the verification id in a static field, and
 * phoneValidation reads it.
 */
package com.galtetec.loginsdk.loginutils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.PhoneInterface;
import com.galtetec.loginsdk.network.LoginNetwork;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginUtils {

    private static  LoginUtils loginUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * provider's fields (mAuth, stored callbacks, clients) live in one shared object.
     */
    public static LoginUtils getInstance(){
        if(loginUtils==null){
            loginUtils=new LoginUtils();
        }
        return loginUtils;
    }

    //----------------PhoneLogin------
    //发送验证码

    private static  String verificatioId;
    //创建电话验证回调
    public void phoneLogin(String phone , final PhoneInterface phoneInterface){

        // Asks Firebase to send an SMS code, with a 60-second timeout. The callbacks are bound to
        // the GameConfig activity, and phoneInterface learns only whether the code was sent or the
        // request failed.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                GameConfig.getActivity(),               // Activity (for callback binding)
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    // A credential delivered here is ignored, so sign-in still needs the user to
                    // enter the code through phoneValidation.
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        //验证完毕
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                         Utils.log(e.getMessage());
                         phoneInterface.onError(e.getMessage());
                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                            // Kept in a static field so that a later phoneValidation call can pair
                            // it with the code the user types; a new phoneLogin overwrites it.
                            verificatioId=verificationId;
                            phoneInterface.onfull();
                    }
                });        // OnVerificationStateChangedCallbacks

    }

    //校验验证码并登录
    public void phoneValidation(String code, final LoginInterfaceJson loginInterfaceJson){

        // Requires that onCodeSent from an earlier phoneLogin has already stored verificatioId.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificatioId, code);

        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Utils.log("phoneValidation");
                        if (task.isSuccessful()) {
                             LoginNetwork.loginNet(task.getResult().getUser(),loginInterfaceJson);
                        } else {
                            // Any failure, whatever its cause, is reported with the same fixed
                            // verification-code error message.
                            loginInterfaceJson.onError("验证码错误");
                        }
                    }
                });

    }

    //-----------------Imail-----------
    private   FirebaseAuth mAuth;

    /**
     * Tries to register first and falls back to signing in. For example, an address that already
     * has an account makes createUserWithEmailAndPassword fail, and the same email and pass then
     * go to emailLogins. Requires mAuth, which only loginInit sets.
     */
    public void  emailLogin(final String email, final String pass, final LoginInterfaceJson loginInterfaceJson){
        Utils.log("email");
        mAuth.createUserWithEmailAndPassword(email, pass)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                          //注册成功
                            LoginNetwork.loginNet(mAuth.getCurrentUser(),loginInterfaceJson);
                        } else {
                            Utils.log("email"+task.getException()+task.isComplete());
                            // An already registered address falls back to signing in
                            if(task.getException().getMessage().contains("The email address is already in use by another account.")){
                                emailLogins(email,pass,loginInterfaceJson);
                            }else{
                                loginInterfaceJson.onError("验证失败");
                            }
                        }
                    }
                });
    }

    public void  emailLogins(final String email, String password, final LoginInterfaceJson loginInterfaceJson){
        Utils.log("进入登录");
        // Sign-in only; on success loginNet receives mAuth.getCurrentUser() rather than the user
        // inside the task result.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            LoginNetwork.loginNet(mAuth.getCurrentUser(),loginInterfaceJson);
                        } else {
                            loginInterfaceJson.onError("验证失败");
                            Utils.log(task.getException().getMessage());
                        }
                    }
                });
    }
    //注册
    public void email(final String email, final String password, final LoginInterfaceJson loginInterfaceJson){
        // Registration only: unlike emailLogin, an address that is already registered ends in
        // onError, with no sign-in attempt.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                           //注册成功回调
                            LoginNetwork.loginNet(mAuth.getCurrentUser(),loginInterfaceJson);
                        } else {
                            loginInterfaceJson.onError("验证失败");
                            Utils.log(task.getException().getMessage());
                        }
                    }
                });
    }

    //----------------------------facebook--------------------------------------------
    private CallbackManager mCallbackManager;
    private String facebooksign;
    /**
     * Set by facebookBt before each login, and read by the callback that facebookLoginInit
     * registers; it is null if facebookBt was never called.
     */
    private LoginInterfaceJson facebookloginInterfaceJson;

    /**
     * Called for every forwarded activity result without checking the request code; the
     * CallbackManager decides whether the result is a Facebook one. Requires facebookLoginInit to
     * have created mCallbackManager.
     */
    private void facebookonActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
    public void facebookLoginInit(){
        // The callback is registered through a LoginButton, which attaches it to the shared
        // LoginManager, so logins started by facebookBt report to it even though the button is
        // never displayed.
        mCallbackManager = CallbackManager.Factory.create();
        LoginButton loginButton=new LoginButton(GameConfig.getActivity());
        // Set the initial permissions to request from the user while logging in
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Utils.log("onSuccess"+loginResult.getAccessToken().getToken());
                        // The Facebook access token string is exchanged for a Firebase credential,
                        // and the callback stored by facebookBt receives the outcome.
                        handleFacebookAccessToken(loginResult.getAccessToken().getToken(),facebookloginInterfaceJson);
                    }

                    @Override
                    public void onCancel() {
                        Utils.log("onCancel");
                        // A cancelled login is passed to the caller as an error with a fixed
                        // cancel message.
                        facebookloginInterfaceJson.onError("取消登录");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Utils.log("onError");
                        facebookloginInterfaceJson.onError(exception.getMessage());
                    }
                });
    }
    public void facebookBt( LoginInterfaceJson loginInterfaceJson){
        this.facebookloginInterfaceJson=loginInterfaceJson;
        // Requests only public_profile here, while the button's callback setup asked for email and
        // public_profile.
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getActivity(), Arrays.asList("public_profile"));
    }


    private void firbaseAuto() {
        // The only place mAuth is assigned; every path that calls mAuth depends on loginInit
        // having run.
        mAuth=FirebaseAuth.getInstance();
    }

    public void handleFacebookAccessToken(String accessToken, final LoginInterfaceJson loginInterfaceJson) {
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken);
        // On success the current Firebase user goes to loginNet; on failure the caller gets the
        // exception's message.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                          //登录成功
                            LoginNetwork.loginNet(mAuth.getCurrentUser(),loginInterfaceJson);
                        } else {
                          loginInterfaceJson.onError(task.getException().getMessage());
                        }
                    }
                });
    }
    //google--------------------------------------------------------------------------------------------
    private static final int RC_SIGN_IN = 9001;

    private String firbaseSign;
    private LoginInterfaceJson firbaseloginInterfaceJson;
    /**
     * Set by googleLogin and read later in both googleonActivityResult and firebaseAuthWithGoogle.
     */
    private LoginInterfaceJson googleloginInterfaceJson;
    private  GoogleSignInClient mGoogleSignInClient;

    private void googleinit(){
        // Asks for an ID token with the client id read from the manifest meta-data key
        // google_client_info_id; if that lookup fails, a null id is passed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getMetaDataFromAppication("google_client_info_id"))
                .requestEmail()
                .build();
        mGoogleSignInClient= GoogleSignIn.getClient(GameConfig.getActivity(),gso);
    }

    public void  googleLogin( LoginInterfaceJson loginInterfaceJson){
        this.googleloginInterfaceJson=loginInterfaceJson;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Launches Google's sign-in screen with request code 9001; the result arrives in the
        // activity's onActivityResult and must be forwarded to firBaseonActivityResult.
        GameConfig.getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void googleonActivityResult(int requestCode, int resultCode, Intent data) {
        // Every forwarded result reaches this method, so only request code 9001 is handled here.
        if (requestCode == RC_SIGN_IN) {
            Utils.log("googleonActivityResult");
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The account's ID token is exchanged for a Firebase credential.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                Utils.log(e.getLocalizedMessage()+"::");
                // A failed or cancelled Google sign-in shows up as an ApiException and is passed
                // to the stored callback.
                googleloginInterfaceJson.onError(e.getLocalizedMessage());
            }
        }
    }
    private void firebaseAuthWithGoogle(String idToken) {
        // The credential is built from the ID token alone, with a null access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Utils.log("onComplete");
                        if (task.isSuccessful()) {
                            //登录成功
                            LoginNetwork.loginNet(mAuth.getCurrentUser(),googleloginInterfaceJson);
                        } else {
                            // If sign in fails, report the error to the callback.
                            googleloginInterfaceJson.onError(task.getException().getMessage());
                        }
                    }
                });
    }

    //--------------------------------firbaseui---------
    private static final int RC_SIGN_FIR = 9002;

    public void  loginUi(LoginInterfaceJson loginInterfaceJson){
        this.firbaseloginInterfaceJson=loginInterfaceJson;
        // The FirebaseUI screen offers four providers: email, phone, Google and Facebook. Its
        // result comes back under request code 9002.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build(),
                new AuthUI.IdpConfig.PhoneBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build()
        );
// Create and launch sign-in intent
        GameConfig.getActivity().startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build(),
                RC_SIGN_FIR);
    }
    private void firbaseUionActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_FIR) {
            // FirebaseUI gives a null response when the user backs out of the flow.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                // FirebaseUI has already signed the user in, so the user is read from mAuth, which
                // requires loginInit.
                LoginNetwork.loginNet(mAuth.getCurrentUser(),firbaseloginInterfaceJson);
            } else {
                // Any exception here, such as a null response or null error, falls back to a fixed
                // failure message.
                try {
                    firbaseloginInterfaceJson.onError(response.getError().getLocalizedMessage());
                }catch (Exception e){
                    firbaseloginInterfaceJson.onError("登录失败");
                }
            }
        }
    }
    /**
     * The single entry point for activity results: each result goes to all three handlers. The
     * FirebaseUI and Google handlers filter on 9002 and 9001, and the Facebook CallbackManager
     * filters on its own.
     */
    public void firBaseonActivityResult(int requestCode, int resultCode, Intent data){
        firbaseUionActivityResult(requestCode,resultCode,data);
        googleonActivityResult(requestCode,resultCode,data);
        facebookonActivityResult(requestCode,resultCode,data);
    }

    //全都初始化
    public void loginInit(){
        // Must be called before any login method. The next three calls set mAuth, build
        // mGoogleSignInClient and create mCallbackManager, the three fields that the email,
        // Facebook, Google and FirebaseUI paths depend on.
        Utils.getGaid(GameConfig.getActivity());
        firbaseAuto();
        googleinit();
        facebookLoginInit();
    }
    //登出
    public void firbaseSignOut(){
        // Signs out of FirebaseAuth directly and then through AuthUI, which also ends provider
        // sessions; the completion listener is empty, so the caller is not told when sign-out
        // finishes.
        FirebaseAuth.getInstance().signOut();
        AuthUI.getInstance()
                .signOut(GameConfig.getActivity())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    private String getMetaDataFromAppication(String key) {

        String value = null;
        try {
            ApplicationInfo applicationInfo = GameConfig.getActivity().getPackageManager().getApplicationInfo(
                    GameConfig.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            // When the application has no meta-data, metaData is null; that exception, like a
            // missing package, is printed and the method returns null.
            value = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
