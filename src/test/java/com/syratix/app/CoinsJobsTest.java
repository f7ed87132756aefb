/*
 * Robolectric tests for buying and donating coins through a signed-in HomeActivity. order opens a
 * form from the start screen, types a quantity and taps Buy. payInDropIn then finds the Braintree
 * DropInActivity the app started for a result and returns a DropInResult to it, as the drop-in
 * would. Payments fail on the stub server unless setPaymentsSucceed(true) is set; the donation
 * test turns it back off in finally so that the other tests see failing payments.
 */
package com.syratix.app;

import static com.syratix.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.braintreepayments.api.DropInActivity;
import com.braintreepayments.api.DropInPaymentMethod;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.BuyCoinsFragment;
import com.syratix.app.view.fragment.DonateCoinsFragment;
import com.syratix.app.view.fragment.ErrorFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.stubserver.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Buying coins and donating: quantity, fee and total, the purchase limit, Braintree's drop-in and the payment. */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobsTest {

    /** Types the quantity on the form that the start screen's button opens and taps Buy; returns the form. */
    private static View order(HomeActivity home, int button, Class<? extends androidx.fragment.app.Fragment> form, String quantity) {
        home.findViewById(button).performClick();
        View v = AppHost.waitForScreen(home, form).getView();
        ((EditText) v.findViewById(R.id.edtQuantity)).setText(quantity);
        v.findViewById(R.id.btnBuyThem).performClick();
        return v;
    }

    /** The host's part: Braintree's drop-in activity, started for a result, hands back a card's nonce. */
    private static void payInDropIn(HomeActivity home) {
        // Waits up to 15 seconds for the drop-in to be started, since the app starts it only after
        // the server answers.
        IntentForResult started = AppHost.waitFor(() -> dropIn(home), 15000);
        // The app must pass an authorization to the drop-in, or Braintree could not start.
        assertNotNull(started.intent.getStringExtra("com.braintreepayments.api.EXTRA_AUTHORIZATION"));
        // The DropInResult is rebuilt from a Parcel whose fields are written in the order
        // DropInResult.CREATOR reads them; any change to that order misreads the parcel.
        Parcel p = Parcel.obtain();
        p.writeInt(DropInPaymentMethod.VISA.ordinal());
        p.writeString(PaymentMethodNonce.class.getName());
        p.writeString("nonce-from-drop-in");
        p.writeByte((byte) 0);
        p.writeString("Visa 1111");
        p.writeString(null);
        // The position is rewound to 0 so that createFromParcel reads from the first field.
        p.setDataPosition(0);
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, DropInResult.CREATOR.createFromParcel(p)));
    }

    /** The next activity that the app started for a result, if it is Braintree's drop-in. */
    private static IntentForResult dropIn(HomeActivity home) {
        IntentForResult started;
        // Each call takes one start off Robolectric's queue, so any non-drop-in start met here is
        // dropped; null means nothing matching is queued.
        while ((started = shadowOf(home).getNextStartedActivityForResult()) != null)
            if (started.intent.getComponent().getClassName().equals(DropInActivity.class.getName())) return started;
        return null;
    }

    @Test
    public void buyingCoinsShowsFeeAndTotalAndEndsUnpaidWithCoinsKept() {
        GameState.User user = AppHost.newUser("coinbuyer");
        HomeActivity home = AppHost.launchSignedIn(user);
        View form = order(home, R.id.btnStartBuyCoins, BuyCoinsFragment.class, "5");
        // A quantity of 5 costs $5.00, plus a 50-cent fee, for $5.50.
        assertEquals("Price $5.00 plus a processing fee of 50 cents", text(form, R.id.txtTransactionFee));
        assertEquals("Total: $5.50", text(form, R.id.txtTotal));
        payInDropIn(home);
        View error = AppHost.waitForScreen(home, ErrorFragment.class).getView();
        assertTrue(AppHost.visibleTexts(error).contains(home.getString(R.string.msg_unknown_error)));
        // Payments fail by default, so the error screen shows and the user keeps the 10 starting
        // coins with no payment recorded.
        assertEquals(10, user.credit);
        assertTrue(user.payments.isEmpty());
    }

    @Test
    public void quantityChecksAndPurchaseLimitStopBeforeTheDropIn() {
        HomeActivity home = AppHost.launchSignedIn(AppHost.newUser("coinchecker"));
        EditText quantity = order(home, R.id.btnStartBuyCoins, BuyCoinsFragment.class, "").findViewById(R.id.edtQuantity);
        // An empty field and a 0 each get their own error on the quantity field.
        assertEquals(home.getString(R.string.msg_enter_quantity), quantity.getError().toString());
        quantity.setText("0");
        quantity.getRootView().findViewById(R.id.btnBuyThem).performClick();
        assertEquals(home.getString(R.string.msg_enter_valid_quantity), quantity.getError().toString());
        quantity.setText("150");
        quantity.getRootView().findViewById(R.id.btnBuyThem).performClick();
        // 150 is over the purchase limit, which is reported in a dialog.
        AlertDialog limit = AppHost.waitFor(ShadowAlertDialog::getLatestAlertDialog, 15000);
        assertEquals(home.getString(R.string.msg_limit_exceeded), shadowOf(limit).getMessage().toString());
        // Three seconds pass and no drop-in has started, so the limit stops the flow before
        // payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(dropIn(home));
    }

    @Test
    public void donationPaidByTheTestAddsTwoCoinsADollar() {
        GameState.User user = AppHost.newUser("donor");
        HomeActivity home = AppHost.launchSignedIn(user);
        AppHost.server().setPaymentsSucceed(true);
        try {
            order(home, R.id.btnStartDonate, DonateCoinsFragment.class, "3");
            payInDropIn(home);
            AlertDialog done = AppHost.waitFor(ShadowAlertDialog::getLatestAlertDialog, 15000);
            assertEquals(home.getString(R.string.app_buy_coins_success), shadowOf(done).getMessage().toString());
            // Donating $3 adds 2 coins per dollar: 10 + 6 = 16.
            assertEquals(16, user.credit);
            done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.waitForScreen(home, StartGameFragment.class);
            // After the dialog closes, the app's own stored credit matches the server's 16.
            assertEquals(16, home.getUserCredit(home));
        } finally {
            AppHost.server().setPaymentsSucceed(false);
        }
    }
}
