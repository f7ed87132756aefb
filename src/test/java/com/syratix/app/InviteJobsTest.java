/*
 * Robolectric tests for the invite, accepted-invitations, exchange, messages, contact and info
 * screens, driven from the home menu of a signed-in user. Each test signs in a fresh user, acts
 * through the views and checks what the stub server kept. Contacts stands in for the phone's
 * address book when it is registered under the contacts authority. open, dialogWith, inviteScreen
 * and invite chain together: open a menu screen, close the details dialog it shows first, then
 * submit one field and read back its error.
 */
package com.syratix.app;

import static com.syratix.app.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.syratix.app.common.Util.*;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.*;
import com.syratix.stubserver.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /** The phone's address book: Ann Lee's e-mail and formatted phone number. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort are ignored, and each query returns one row: data1 holds
         * the phone number when the URI path contains "phones", and the e-mail otherwise.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "display_name"});
            c.addRow(new Object[]{uri.getPath().contains("phones") ? "+1 (555) 010-2030" : "ann@mail.example", "Ann Lee"});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static <T extends Fragment> View open(HomeActivity home, String label, Class<T> type) {
        menu(home, label);
        return waitForScreen(home, type).getView();
    }

    /**
     * The latest dialog counts only while it is showing and contains the given view id; waits up
     * to 5 seconds.
     */
    static Dialog dialogWith(int id) {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
        }, 5000);
    }

    static View inviteScreen(HomeActivity home) {
        View root = open(home, "Invite a Friend", AddFriendFragment2.class);
        // The invite screen opens with a details dialog on top, which is closed here so the form
        // can be used.
        dialogWith(R.id.txtInviteDetail).findViewById(R.id.imgClose).performClick();
        return root;
    }

    /**
     * Returns the field's error as text, which is "null" when the submission raised no error on
     * that field.
     */
    static String invite(View root, int field, String text) {
        TextView view = root.findViewById(field);
        view.setText(text);
        view.requestFocus();
        root.findViewById(R.id.imgBtnNext).performClick();
        return String.valueOf(view.getError());
    }

    @Test
    public void inviteByEmailShowsOwnCodeAndTheServerKeepsTheInvite() {
        GameState.User u = newUser("inva");
        HomeActivity home = launchSignedIn(u);
        View root = inviteScreen(home);
        // The screen shows the signed-in user's own invite code.
        assertEquals(u.inviteCode, text(root, R.id.txtPromoCodeDetail));
        invite(root, R.id.AutoCompleteEmail, "pal@mail.example");
        // The confirmation dialog reuses the txtInviteDetail view, so dialogWith finds it by that
        // same id.
        Dialog sent = dialogWith(R.id.txtInviteDetail);
        assertEquals("Your invitation has been sent.", text(sent.getWindow().getDecorView(), R.id.txtInviteDetail));
        assertTrue(server().getInvites().stream().anyMatch(i -> i.fromUserId() == u.id && i.email().equals("pal@mail.example")));
        sent.findViewById(R.id.imgClose).performClick();
        waitForScreen(home, StartGameFragment.class);
    }

    @Test
    public void inviteAContactPickedFromThePhoneSendsItsLastTenDigits() {
        // The permission is granted and the provider registered before launch, so the phone
        // field's suggestions can read the contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        GameState.User u = newUser("invb");
        View root = inviteScreen(launchSignedIn(u));
        AutoCompleteTextView phone = root.findViewById(R.id.AutoCompletePhone);
        ArrayAdapter<?> suggestions = (ArrayAdapter<?>) phone.getAdapter();
        suggestions.getFilter().filter("Ann");
        // Filtering on "Ann" matches the one contact row.
        waitFor(() -> suggestions.getCount() == 1, 5000);
        suggestions.getView(0, null, null).performClick();
        assertEquals("Ann Lee", phone.getText().toString());
        root.findViewById(R.id.imgBtnNext).performClick();
        // "+1 (555) 010-2030" has the digits 15550102030; its last ten, 5550102030, are what the
        // server keeps.
        waitFor(() -> server().getInvites().stream().anyMatch(i -> i.fromUserId() == u.id && "5550102030".equals(i.phone())), 5000);
    }

    @Test
    public void inviteChecksOwnAddressBadEmailShortPhoneNothingAndAMemberAndTheSoundToggle() {
        GameState.User u = newUser("invc"), member = newUser("invd");
        HomeActivity home = launchSignedIn(u);
        View root = inviteScreen(home);
        // Each case gets its own error: own e-mail, "pal@", own phone, a 9-digit phone, and an
        // empty e-mail.
        assertEquals(home.getString(R.string.alert_invite_email_self), invite(root, R.id.AutoCompleteEmail, u.email));
        assertEquals(home.getString(R.string.alert_email_error_msg), invite(root, R.id.AutoCompleteEmail, "pal@"));
        assertEquals(home.getString(R.string.alert_invite_email_self), invite(root, R.id.AutoCompletePhone, u.phone));
        assertEquals(home.getString(R.string.alert_phone_error_msg), invite(root, R.id.AutoCompletePhone, "555010203"));
        assertEquals(home.getString(R.string.alert_email_phone_both), invite(root, R.id.AutoCompleteEmail, ""));
        // the sound toggle is kept in the preferences, where every sound is looked up
        assertTrue(SharedPrefUtil.getSharedPrefBoolean(home, AppConstants.PREF_IS_SOUND_ON, true));
        root.findViewById(R.id.toggleBtnSound).performClick();
        assertFalse(SharedPrefUtil.getSharedPrefBoolean(home, AppConstants.PREF_IS_SOUND_ON, true));
        pause(1000);
        // After a one-second pause, none of the rejected entries has reached the server.
        assertTrue(server().getInvites().stream().noneMatch(i -> i.fromUserId() == u.id));
        invite(root, R.id.AutoCompleteEmail, member.email);
        // An e-mail that already belongs to a member is refused by the server, which leads to the
        // error screen.
        assertTrue(visibleTexts(waitForScreen(home, ErrorFragment.class).getView()).contains(home.getString(R.string.error_msg_mail_already_used)));
    }

    @Test
    public void acceptedInvitationsListTheFriendWhoJoinedWithTheCode() {
        GameState.User u = newUser("inve"), friend = newUser("invf");
        // Linking the friend to u before signing in means the list loads with this friend.
        friend.invitedBy = u.id;
        ListView list = open(launchSignedIn(u), "Accepted Invitations", InviteFriendsFragment.class).findViewById(R.id.lst_invite_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE, 5000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(friend.email, text(list.getAdapter().getView(0, null, list), R.id.txtEmailID));
    }

    @Test
    public void exchangeSettingsAreKeptByTheServerAndANonNumberLimitSendsNothing() {
        GameState.User u = newUser("invg");
        HomeActivity home = launchSignedIn(u);
        View root = open(home, "Exchange", QueuePointExchangeFragment.class);
        waitFor(() -> text(root, R.id.txtCurrentLoanFullName).length() > 0, 5000);
        EditText limit = root.findViewById(R.id.editTxtPointsLimit);
        root.findViewById(R.id.chkPointsExchangeIsLimit).performClick();
        limit.setText("12x");
        root.findViewById(R.id.btnPointsDone).performClick();
        pause(1000);
        // "12x" is not a number, so after a one-second pause nothing has been saved and qpeIsLimit
        // is still 0.
        assertEquals(0, u.qpeIsLimit);
        limit.setText("500");
        root.findViewById(R.id.btnPointsDone).performClick();
        dialogWith(R.id.btnCloseDialog).findViewById(R.id.btnCloseDialog).performClick();
        // A numeric 500 is saved together with the limit flag once the confirmation dialog is
        // closed.
        assertEquals(1, u.qpeIsLimit);
        assertEquals(500, u.qpeLimitMax);
        waitForScreen(home, StartGameFragment.class);
    }

    @Test
    public void messagesShowTheCurrentGameCardAndTheServersCards() {
        GameState.User u = newUser("invh");
        server().addMessage(u, "Welcome", "Thanks for joining.");
        HomeActivity home = launchSignedIn(u);
        View root = open(home, "Messages", MessagesFragment.class);
        ListView list = root.findViewById(R.id.list_message_cards);
        waitFor(() -> list.getAdapter() != null, 5000);
        // Row 0 is always the current-game card, so the server's message comes at row 1.
        assertEquals("Current Game", text(list.getAdapter().getView(0, null, list), R.id.txtTitle));
        assertEquals("Thanks for joining.", text(list.getAdapter().getView(1, null, list), R.id.txtBody));
        root.findViewById(R.id.btn_mc_close).performClick();
        waitForScreen(home, StartGameFragment.class);
    }

    @Test
    public void contactSupportNeedsAllFourFieldsAndAValidEmailThenTheServerKeepsIt() {
        HomeActivity home = launchSignedIn(newUser("ivPat"));
        View root = open(home, "Contact", ContactFragment.class);
        int[] fields = {R.id.nameText, R.id.emailText, R.id.subjectText, R.id.messageText};
        String[] values = {"Pat Inv", "pat@mail.example", "Hello", "A question."};
        // Each pass blanks one of the four fields with a single space, fills the other three, and
        // expects the same error string on the blanked field.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) ((EditText) root.findViewById(fields[j])).setText(j == i ? " " : values[j]);
            root.findViewById(R.id.send_message_button).performClick();
            assertEquals(home.getString(R.string.strEnterEmail), String.valueOf(((EditText) root.findViewById(fields[i])).getError()));
        }
        ((EditText) root.findViewById(R.id.messageText)).setText(values[3]);
        EditText email = root.findViewById(R.id.emailText);
        email.setText("pat@");
        root.findViewById(R.id.send_message_button).performClick();
        // "pat@" gets the invalid-email error, and after a one-second pause nothing has been sent.
        assertEquals(home.getString(R.string.strError_invalid_Email), String.valueOf(email.getError()));
        pause(1000);
        assertTrue(server().getContactMessages().stream().noneMatch(c -> c.name().equals(values[0])));
        email.setText(values[1]);
        root.findViewById(R.id.send_message_button).performClick();
        waitForScreen(home, StartGameFragment.class);
        // A valid form returns to the start screen with a success toast, and the server keeps the
        // name and message.
        assertEquals(home.getString(R.string.strContactSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(server().getContactMessages().stream().anyMatch(c -> c.name().equals(values[0]) && c.message().equals(values[3])));
    }

    @Test
    public void infoScreensOpenFromTheMenuAndTheLogoLeadsBackToTheStart() {
        HomeActivity home = launchSignedIn(newUser("invj"));
        assertTrue(visibleTexts(open(home, "Contact Us", AboutFragment.class)).contains("About"));
        assertTrue(visibleTexts(open(home, "Legal Rules", LegalRulesFragment.class)).contains("Official Rules"));
        assertTrue(visibleTexts(open(home, "Queue Protocol", QueueProtocolFragment.class)).contains("Queue Protocol"));
        WebView policy = open(home, "Privacy Policy", PrivacyPolicyFragment.class).findViewById(R.id.wv_policy_policy);
        assertTrue(shadowOf(policy).getLastLoadedUrl().contains("privacy"));
        // Each menu label opens WebViewFragment, whose last loaded URL must end in
        // redirect/<name>.html.
        for (String[] page : new String[][]{{"How It Works", "howitworks"}, {"Game Rules & Policies", "gamerulesandpolicies"},
                {"FAQ", "faq"}, {"Press", "press"}, {"Blog", "blog"}, {"Queue Point Offers", "sponsors"}, {"Delete Account", "deleteaccount"}}) {
            menu(home, page[0]);
            waitFor(() -> {
                Fragment f = screen(home);
                return f instanceof WebViewFragment && shadowOf((WebView) f.getView().findViewById(R.id.fragment_common_webview))
                        .getLastLoadedUrl().endsWith("redirect/" + page[1] + ".html");
            }, 5000);
        }
        // The logo leads back to StartGameFragment from any of these pages.
        home.findViewById(R.id.imgBtnSyratixLogo).performClick();
        waitForScreen(home, StartGameFragment.class);
    }
}
