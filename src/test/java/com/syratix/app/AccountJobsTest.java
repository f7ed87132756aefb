/*
 * Drives account flows end to end under Robolectric. The flows are sign-up through the wizard and
 * the form, sign-in and logout, accepting or declining a rule update, password reset, profile and
 * picture edits, and closing an interrupted game. Each test starts HomeActivity through AppHost
 * and acts on views inside the window held in at. It then checks both the screens shown and the
 * user and game records on the server that AppHost returns. The type, tap and key helpers act on
 * at, so a step that works inside a dialog must first point at to that dialog's decor view. After
 * that, at must be pointed back at the activity's window.
 */
package com.syratix.app;

import static com.syratix.app.AppHost.screen;
import static com.syratix.app.AppHost.waitFor;
import static com.syratix.app.AppHost.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import com.syratix.app.common.Util.*;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.*;
import com.syratix.stubserver.GameServer;
import com.syratix.stubserver.GameState.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The server whose user and game records the assertions read.
     */
    private final GameServer server = AppHost.server();
    /**
     * The submit button of the final registration form.
     */
    private static final int SUBMIT = R.id.btnRegistrationSubmit;
    private HomeActivity home;
    /**
     * start sets this to the activity's decor view, and signIn and the sign-in tests move it to a
     * dialog.
     */
    private View at; // the window acted on: the activity's, or a dialog's

    @Test
    public void signsUpThroughTheWizardAndTheForm() {
        // null launches signed out, on the landing screen.
        start(null);
        // Without checks, the wizard gets valid input only and ends on the final form.
        toForm("5557654321", "nova@mail.example", false);
        ((CheckBox) home.findViewById(R.id.chkCondition)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.chkNews)).setChecked(true);
        tap(SUBMIT);
        // The confirmation dialog's OK button. shown finds whichever shown dialog holds it.
        waitFor(() -> shown(R.id.btn_ok), 8000).findViewById(R.id.btn_ok).performClick();
        waitForScreen(home, WebViewFragment.class); // how it works, over the start screen
        assertTrue(AppUtils.isLoggedIn(home));
        User u = server.findUserByEmail("nova@mail.example");
        // Joining the fields into one string checks them all in a single assertion and shows every
        // value when it fails.
        assertEquals("novar 5557654321 30301 pass123 Nova Reyes", String.join(" ", u.nickname, u.phone, u.zip, u.password, u.fullName()));
        // Ticking chkNews is expected to store the newsletter choice as 1.
        assertEquals(1, u.newsletter);
    }

    /** Each wizard step's checks, the final form's, then the server's refusal of a held e-mail and nickname. */
    @Test
    public void signUpShowsEachCheck() {
        // A user already on the server, whose phone and e-mail the sign-up must refuse.
        User held = AppHost.newUser("acctheld");
        start(null);
        toForm(held.phone, held.email, true);
        // "thirteenchars" is thirteen characters, which is over the nickname limit.
        check(SUBMIT, R.id.edtNickName, "thirteenchars", R.string.registration_nickname_too_long);
        // The held user's nickname passes the local checks, so only the server refuses it.
        type(R.id.edtNickName, "acctheld");
        // With checks on, toForm confirmed a fresh address, so the held address here gives the
        // mismatch message. The next line makes the two fields match, so the held address reaches
        // the server.
        check(SUBMIT, R.id.edtEmail, held.email, R.string.registration_emails_differ);
        type(R.id.edtConfirmEmail, held.email);
        // Four digits fails the zip length check.
        check(SUBMIT, R.id.edtZipCode, "3030", R.string.registration_zip_code_length);
        type(R.id.edtZipCode, "30301");
        // With the terms box unticked, submitting shows a warning instead of sending.
        tap(SUBMIT);
        assertTrue(home.findViewById(R.id.txtTermsWarning).isShown());
        ((CheckBox) home.findViewById(R.id.chkCondition)).setChecked(true);
        // null leaves the fields as they are, and the server's answer sets the nickname and e-mail
        // errors together.
        check(SUBMIT, R.id.edtNickName, null, R.string.registration_nickname_taken);
        assertEquals(s(R.string.registration_email_taken), err(R.id.edtEmail));
    }

    @Test
    public void logsInFromTheLandingAndLogsOutFromTheDrawer() {
        User u = AppHost.newUser("acctlog");
        start(null);
        signIn(R.id.btnSignin, u);
        // A successful sign-in first shows a splash ad, and closing it leads on to the start
        // screen.
        waitForScreen(home, SplashAdFragment.class).getView().findViewById(R.id.imgButtonClose).performClick();
        waitForScreen(home, StartGameFragment.class);
        // One token on the server means exactly one session was opened.
        assertTrue(AppUtils.isLoggedIn(home) && u.tokens.size() == 1 && home.findViewById(R.id.btnMenu).isShown());
        AppHost.drawer(home, "Logout");
        waitForScreen(home, HomeFragment.class);
        assertFalse(AppUtils.isLoggedIn(home));
        // The server's token removal is waited for rather than checked at once, since it may lag
        // behind the local sign-out.
        waitFor(u.tokens::isEmpty, 5000);
    }

    /** A rule update the user has yet to accept meets them whenever the signed-in chain runs. */
    @Test
    public void asksToAcceptUpdatedTermsAgreeGoesOnDeclineSignsOut() {
        User u = AppHost.newUser("acctterms");
        // Returns the number that the user's ruleAccepted should hold after agreeing.
        int agreed = server.publishRuleUpdate("2.1", "Ties now share the jackpot.");
        start(null);
        signIn(R.id.btnSignIn, u);
        // InviteJobsTest.dialogWith returns the dialog that holds the given button.
        Dialog terms = InviteJobsTest.dialogWith(R.id.dialog_terms_of_service_btnYes);
        TextView consent = terms.findViewById(R.id.tv_terms_of_service_agreement);
        // Waits until the activity holds the update's summary, which the link's dialog shows.
        waitFor(() -> home.responseCheckRuleUpdateSummary != null, 5000);
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[0].onClick(consent);
        Dialog summary = InviteJobsTest.dialogWith(R.id.dialog_terms_of_service_btnOkay);
        assertEquals("Ties now share the jackpot.", ((TextView) summary.findViewById(R.id.tv_terms_of_service_agreement)).getText().toString());
        summary.findViewById(R.id.dialog_terms_of_service_btnOkay).performClick();
        // Agreeing continues the signed-in chain, through the splash ad, to the start screen.
        terms.findViewById(R.id.dialog_terms_of_service_btnYes).performClick();
        waitForScreen(home, SplashAdFragment.class).getView().findViewById(R.id.imgButtonClose).performClick();
        waitForScreen(home, StartGameFragment.class);
        assertEquals(agreed, u.ruleAccepted);
        int declined = server.publishRuleUpdate("2.2", "Free plays now reset at noon.");
        // Points at back at the activity window after the dialogs, ready for the logo tap.
        at = home.getWindow().getDecorView();
        tap(R.id.imgBtnSyratixLogo); // reruns the signed-in chain, as opening the app does
        // Declining the second update signs the user out.
        InviteJobsTest.dialogWith(R.id.dialog_terms_of_service_btnNo).findViewById(R.id.dialog_terms_of_service_btnNo).performClick();
        waitForScreen(home, HomeFragment.class);
        assertFalse(AppUtils.isLoggedIn(home));
        assertEquals(declined, u.ruleDeclined);
        // Declining leaves the earlier acceptance as it was.
        assertEquals(agreed, u.ruleAccepted);
    }

    /** The sign-in dialog's checks in order, then a password the server refuses. */
    @Test
    public void logInShowsEachCheckAndRefusesAWrongPassword() {
        User u = AppHost.newUser("acctwrong");
        start(null);
        tap(R.id.btnSignIn);
        // The sign-in dialog's window becomes the target of the helpers.
        at = waitFor(ShadowDialog::getLatestDialog, 5000).getWindow().getDecorView();
        // The order is empty e-mail, then a bad format, then an empty password. Each message is
        // waited for before the next input.
        check(R.id.btnLogin, R.id.edtUsername, "", R.string.error_empty_field);
        check(R.id.btnLogin, R.id.edtUsername, "bob", R.string.error_invalid_email);
        type(R.id.edtUsername, u.email);
        check(R.id.btnLogin, R.id.edtPassword, "", R.string.error_empty_field);
        type(R.id.edtPassword, "wrong");
        tap(R.id.btnLogin);
        ErrorFragment error = waitForScreen(home, ErrorFragment.class);
        assertTrue(AppHost.visibleTexts(error.getView()).contains(s(R.string.error_caused)));
        // The refused password leads to neither a local sign-in nor a server token.
        assertFalse(AppUtils.isLoggedIn(home) || !u.tokens.isEmpty());
    }

    @Test
    public void resetsAForgottenPassword() {
        User u = AppHost.newUser("acctforgot");
        start(null);
        tap(R.id.btnSignIn);
        // The dialog is used only for this tap, so at stays on the activity window for the
        // forgot-password fragment.
        waitFor(ShadowDialog::getLatestDialog, 5000).findViewById(R.id.btnForgotPassword).performClick();
        waitForScreen(home, ForgotPasswordFragment.class);
        check(R.id.btnResetPassword, R.id.edtEmailAddress, "", R.string.str_email_address_blank);
        check(R.id.btnResetPassword, R.id.edtEmailAddress, "bob", R.string.str_invalid_email_address);
        type(R.id.edtEmailAddress, "nobody@mail.example");
        tap(R.id.btnResetPassword);
        // An unknown address gives the not-exist alert and leaves the form open for a second try.
        waitFor(() -> alert(s(R.string.email_not_exist)), 5000);
        type(R.id.edtEmailAddress, u.email);
        tap(R.id.btnResetPassword);
        waitFor(() -> alert(s(R.string.email_sent)), 5000);
        // After the mail is sent, the app returns to the landing screen.
        waitForScreen(home, HomeFragment.class);
    }

    @Test
    public void editsTheProfileAndSeesItOnReopening() {
        User u = AppHost.newUser("accteditp");
        // Launches already signed in, skipping the landing screen.
        start(u);
        editProfile();
        // The form first shows the user's stored phone.
        assertEquals(u.phone, text(R.id.edtCellPhone));
        type(R.id.edtCellPhone, "5553334444");
        type(R.id.edtEmail, "edited@mail.example");
        type(R.id.edtPassword, "newpass1");
        type(R.id.edtRetypePassword, "newpass1");
        type(R.id.edtZipCode, "10001");
        tap(R.id.btnSaveChanges);
        Dialog info = waitFor(() -> shown(R.id.btnDismissDialog), 5000);
        assertEquals(s(R.string.account_updated), ((TextView) info.findViewById(R.id.txtError)).getText().toString());
        info.findViewById(R.id.btnDismissDialog).performClick();
        waitForScreen(home, StartGameFragment.class);
        // The server's record holds every edited field, the new password included.
        assertEquals("5553334444 edited@mail.example newpass1 10001", String.join(" ", u.phone, u.email, u.password, u.zip));
        editProfile();
        // Opening the form a second time must show the saved values.
        assertEquals("5553334444 edited@mail.example 10001", String.join(" ", text(R.id.edtCellPhone), text(R.id.edtEmail), text(R.id.edtZipCode)));
    }

    /** Edit profile's checks, in the order the form makes them. */
    @Test
    public void editProfileShowsEachCheck() {
        start(AppHost.newUser("acctpchk"));
        editProfile();
        // Each check fixes its field before the next one runs, in the form's own order: phone,
        // e-mail, password match, zip.
        check(R.id.btnSaveChanges, R.id.edtCellPhone, "", R.string.error_cannot_be_blank);
        check(R.id.btnSaveChanges, R.id.edtCellPhone, "555123", R.string.error_invalid_length);
        type(R.id.edtCellPhone, "5551230000");
        check(R.id.btnSaveChanges, R.id.edtEmail, "bob", R.string.invalid_email);
        type(R.id.edtEmail, "pchk@mail.example");
        type(R.id.edtPassword, "one");
        check(R.id.btnSaveChanges, R.id.edtRetypePassword, "two", R.string.password_mismatch);
        type(R.id.edtRetypePassword, "one");
        check(R.id.btnSaveChanges, R.id.edtZipCode, "123", R.string.zip_required);
        // Failed checks leave the user on the edit screen.
        assertTrue(screen(home) instanceof ProfileEditFragment);
    }

    @Test
    public void changesThePictureWithTheCamera() throws Exception {
        User u = AppHost.newUser("acctpic");
        start(u);
        // The camera path needs both permissions granted before the picture is tapped.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Pictures folder lies under the external storage root
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lumora");
        // Making the storage root the grandparent of dir keeps the app's pictures folder at the
        // path that dir names.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().toPath());
        editProfile();
        tap(R.id.imgProfilePic);
        waitFor(() -> shown(R.id.imgCamera), 5000).findViewById(R.id.imgCamera).performClick();
        // The camera intent is captured, not run, and the test writes the photo itself.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Writes a 64 by 48 JPEG into the first file in the folder, which the app is expected to
        // have made before opening the camera.
        try (FileOutputStream out = new FileOutputStream(dir.listFiles()[0])) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands back RESULT_OK with no data intent, as a camera that writes to a given file does.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Dialog done = waitFor(() -> shown(R.id.btnDismissDialog), 8000);
        assertEquals("Profile picture updated", ((TextView) done.findViewById(R.id.txtError)).getText().toString());
        // The upload reached the server, and the stored avatar URL matches the server's.
        assertTrue(u.avatar.length > 0 && u.avatarURL.equals(SharedPrefUtil.getSharedPrefString(home, AppConstants.PREF_USER_AVATAR_URL, "")));
        // A height of 48 shows that the new 64 by 48 picture is the one displayed.
        assertEquals(48, ((ImageView) home.findViewById(R.id.imgProfilePic)).getDrawable().getIntrinsicHeight());
    }

    @Test
    public void closesAnInterruptedGameOnResume() {
        User u = AppHost.newUser("acctbad");
        start(u);
        tap(R.id.btnStartNewGame);
        waitForScreen(home, PlayGameFragment.class);
        // Leaving and coming back mid-game brings up the finish prompt.
        AppHost.leaveAndReturn();
        waitFor(() -> shown(R.id.btnFinish), 5000).findViewById(R.id.btnFinish).performClick();
        waitForScreen(home, StartGameFragment.class);
        // The server's record marks the user's game as abandoned.
        assertTrue(server.getGames().stream().anyMatch(g -> g.userId == u.id && g.abandoned));
    }

    private void start(User u) {
        // null launches signed out, and a user launches already signed in.
        home = u == null ? AppHost.launch() : AppHost.launchSignedIn(u);
        // The helpers act on the activity window until a dialog replaces it.
        at = home.getWindow().getDecorView();
    }

    /** Walks the wizard to the final form; with checks, tries each step's bad input first. */
    private void toForm(String heldPhone, String email, boolean checks) {
        tap(R.id.btnJoinPlay);
        if (checks) {
            // "555765432" has only nine digits, so the phone check fails.
            check(R.id.cellNextButton, R.id.cellPhoneNumberInput, "555765432", "Please enter a valid, 10 digit phone number");
            type(R.id.cellPhoneNumberInput, heldPhone);
            key(R.id.cellPhoneNumberInput, KeyEvent.KEYCODE_0); // the check runs as the tenth digit is typed
            // A button of 0 skips the tap, because the duplicate message comes from typing alone.
            check(0, R.id.cellPhoneNumberInput, null, R.string.client_error_duplicate_cell);
            // The delete clears the message before a new number is typed.
            key(R.id.cellPhoneNumberInput, KeyEvent.KEYCODE_DEL);
        }
        // This phone number is used both with and without checks.
        type(R.id.cellPhoneNumberInput, "5557654321");
        tap(R.id.cellNextButton);
        if (checks) {
            check(R.id.emailNextButton, R.id.email_Input, "bob", R.string.client_error_valid_email);
            key(R.id.email_Input, KeyEvent.KEYCODE_DEL);
            // Then the held address, which is refused as taken.
            check(R.id.emailNextButton, R.id.email_Input, email, R.string.client_error_duplicate_email);
            key(R.id.email_Input, KeyEvent.KEYCODE_DEL);
            // With checks on, the rest of the sign-up uses "fresh" plus the held address, so it no
            // longer clashes.
            email = "fresh" + email;
        }
        type(R.id.email_Input, email);
        tap(R.id.emailNextButton);
        // The e-mail step is followed by the invite step, which is skipped.
        waitForScreen(home, RegistrationInviteFragment.class);
        tap(R.id.skipButton);
        type(R.id.first_name_input, "Nova");
        // An empty last name is refused.
        if (checks) check(R.id.btn_next_name, R.id.last_name_input, "", R.string.fields_cant_be_empty);
        type(R.id.last_name_input, "Reyes");
        tap(R.id.btn_next_name);
        type(R.id.nickname_input, "novar");
        tap(R.id.btn_next_nickname);
        type(R.id.password_input, "pass123");
        if (checks) check(R.id.btn_next_password, R.id.retype_input, "pass124", R.string.password_mismatch);
        type(R.id.retype_input, "pass123");
        tap(R.id.btn_next_password);
        // A four-digit zip is refused here with the empty-fields message.
        if (checks) check(R.id.btn_next_zipcode, R.id.zipCode_input, "3030", R.string.fields_cant_be_empty);
        type(R.id.zipCode_input, "30301");
        tap(R.id.btn_next_zipcode);
    }

    /** Types the text into the field, taps the button and waits for the message the field then shows. */
    private void check(int button, int field, String text, Object message) {
        if (text != null) type(field, text);
        if (button != 0) tap(button);
        // An Integer is a string resource and is resolved now. Any other value, a String or null,
        // is compared as it is.
        Object m = message instanceof Integer ? s((Integer) message) : message;
        // Objects.equals lets a null message mean that no error is shown.
        waitFor(() -> java.util.Objects.equals(m, err(field)), 8000);
    }

    private void editProfile() {
        AppHost.drawer(home, "Edit Profile");
        waitForScreen(home, ProfileEditFragment.class);
    }

    /** Fills the sign-in dialog that the button opens, and sends it. */
    private void signIn(int button, User u) {
        tap(button);
        // Later helpers act inside the dialog until start or a test sets at again.
        at = waitFor(ShadowDialog::getLatestDialog, 5000).getWindow().getDecorView();
        type(R.id.edtUsername, u.email);
        type(R.id.edtPassword, u.password);
        tap(R.id.btnLogin);
    }

    private void type(int id, String text) {
        EditText e = at.findViewById(id);
        // Clearing first replaces any earlier text, and append then adds the new text as an edit.
        e.setText("");
        e.append(text);
    }

    /** A key press on the field, as a person's edit (a delete clears the field's message). */
    private void key(int id, int code) {
        // Only the down event is sent.
        at.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        waitFor(() -> true, 100);
    }

    private void tap(int id) {
        at.findViewById(id).performClick();
        waitFor(() -> true, 100);
    }

    private String text(int id) {
        return ((TextView) at.findViewById(id)).getText().toString();
    }

    private String err(int id) {
        // getError gives null when no message is shown, and null is kept so check can wait for no
        // error.
        CharSequence e = ((EditText) at.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private String s(int id) {
        return home.getString(id);
    }

    private static Dialog shown(int id) {
        // Only a dialog that is showing and holds the view counts. The first match is returned,
        // otherwise null, so callers can wait until one appears.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static boolean alert(String message) {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // contentEquals compares the text with the dialog's CharSequence message whatever its
        // concrete type.
        return a != null && a.isShowing() && message.contentEquals(shadowOf(a).getMessage());
    }
}
