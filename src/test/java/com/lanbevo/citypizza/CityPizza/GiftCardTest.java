/*
 * Robolectric tests of the gift card flow against the stub service. They cover opening the card
 * screen from the home's account item, entering a code by dialog or by scan, and the card's credit
 * and coupon rows with their labels, colours and redemption. The helpers build activities, wait
 * for the asynchronous service reply and read texts and backgrounds from list rows. The redemption
 * tests use card GC2002, and a row built from a load made before a redemption keeps the old state.
 */
package com.lanbevo.citypizza.CityPizza;

import static com.lanbevo.citypizza.CityPizza.TestHost.await;
import static com.lanbevo.citypizza.CityPizza.TestHost.find;
import static com.lanbevo.citypizza.CityPizza.TestHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.GiftCard.GiftCardActivity;
import com.lanbevo.citypizza.CityPizza.GiftCard.MieCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    /** The gift card screen, as the account item of the home opens it. */
    private static GiftCardActivity giftCard() throws Exception {
        // launch logs in tok-anna and starts the home. Selecting account makes the home start
        // GiftCardActivity, whose intent is taken from the shadow and built here.
        MainActivity ma = launch("tok-anna");
        ((BottomNavigationView) ma.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_account);
        return Robolectric.buildActivity(GiftCardActivity.class, shadowOf(ma).getNextStartedActivity()).setup().get();
    }

    private static MieCardActivity card(Intent intent) throws Exception {
        MieCardActivity card = Robolectric.buildActivity(MieCardActivity.class, intent).setup().get();
        // The card fills its lists only when the service replies, and it sets the coupon adapter
        // last, so a coupon adapter means both lists are ready.
        await(() -> ((ListView) card.findViewById(R.id.listCoupon)).getAdapter() != null);
        return card;
    }

    private static MieCardActivity card(String code) throws Exception {
        return card(new Intent(Utility.mem().ma, MieCardActivity.class).putExtra("userInput", code));
    }

    private static View row(MieCardActivity card, int list, int i) {
        ListView listView = card.findViewById(list);
        // Asks the adapter for a row view directly, so the row exists even when the list has not
        // laid it out.
        return listView.getAdapter().getView(i, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // Rows show their state through a GradientDrawable on linearGC; the default colour of its
        // colour state list is the colour on screen.
        return ((GradientDrawable) row.findViewById(R.id.linearGC).getBackground()).getColor().getDefaultColor();
    }

    /** Confirms the redemption of a row and waits for the message that refuses it. */
    private static void redeemRefused(View row, String message) throws Exception {
        row.performClick();
        // The first alert asks for confirmation; the refusal comes later as a new alert, whose
        // message the wait compares.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void accountOpensTheScreenInBrandColoursAndUpGoesBack() throws Exception {
        GiftCardActivity gc = giftCard();
        assertEquals("Gift Card", ((TextView) gc.findViewById(R.id.titleGcard)).getText().toString());
        Button qr = gc.findViewById(R.id.accediQRcode);
        assertEquals(gc.getString(R.string.ACCEDIQRCODE), qr.getText().toString());
        // The QR button's background is the brand's button colour from Utility.
        assertEquals(Color.parseColor(Utility.mem().ColorBgBtn), ((ColorDrawable) qr.getBackground()).getColor());
        assertEquals(gc.getString(R.string.ACCEDICODICE), ((Button) gc.findViewById(R.id.accediCodice)).getText().toString());

        // Up in the action bar finishes the screen.
        shadowOf(gc).clickMenuItem(android.R.id.home);
        assertTrue(gc.isFinishing());
    }

    @Test
    public void codeDialogRefusesAnEmptyCodeAndOpensTheCard() throws Exception {
        GiftCardActivity gc = giftCard();
        gc.findViewById(R.id.accediCodice).performClick();
        find(ShadowDialog.getLatestDialog(), gc.getString(R.string.VAIAVANTI)).performClick();
        // An empty code is refused with a toast and opens nothing.
        assertEquals("Label vuota o sbagliata", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gc).getNextStartedActivity());

        gc.findViewById(R.id.accediCodice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code field is looked up by the placeholder text followed by "...".
        find(dialog, gc.getString(R.string.PLACEHOLDERCODICE) + "...").setText("GC1001");
        find(dialog, gc.getString(R.string.VAIAVANTI)).performClick();
        Intent opened = shadowOf(gc).getNextStartedActivity();
        assertEquals(MieCardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("GC1001", opened.getStringExtra("userInput"));
    }

    @Test
    public void scannedCodeOpensItsCard() throws Exception {
        GiftCardActivity gc = giftCard();
        gc.findViewById(R.id.accediQRcode).performClick();
        // A scan is passed straight to handleResult. After it, tapping the code button still shows
        // a dialog, but it also opens the card with the scanned code.
        gc.handleResult(new Result("GC1001", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Scanned QR Code: GC1001", ShadowToast.getTextOfLatestToast());
        Button code = gc.findViewById(R.id.accediCodice);
        assertEquals(gc.getString(R.string.ACCEDICODICE), code.getText().toString());
        code.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        Intent opened = shadowOf(gc).getNextStartedActivity();
        assertEquals("GC1001", opened.getStringExtra("userInput"));
        // The first credit of GC1001 shows its value with a euro sign.
        assertEquals("10€", text(row(card(opened), R.id.listCrediti, 0), R.id.valoreGC));
    }

    @Test
    public void creditsShowTheirStateAndAnActiveOneIsRedeemedAfterConfirmation() throws Exception {
        launch("tok-anna");
        MieCardActivity card = card("GC1001");
        // GC1001's four credits are to redeem, redeemed, disabled and an unknown state, each
        // paired with the row colour at the same index. Only the first, still to redeem, has a tap
        // listener.
        String[] states = {"Credito da riscattare", "Credito riscattato", "Credito disattivato", "Stato non riconosciuto"};
        String[] colours = {"#013f28", "#cecece", "#ff0000", "#2c5140"};
        for (int i = 0; i < 4; i++) {
            View row = row(card, R.id.listCrediti, i);
            assertEquals(states[i], text(row, R.id.statoGC));
            assertEquals(Color.parseColor(colours[i]), background(row));
            assertEquals(i == 0, row.findViewById(R.id.linearGC).hasOnClickListeners());
        }

        MieCardActivity gc2002 = card("GC2002");
        View active = row(gc2002, R.id.listCrediti, 0);
        // stale comes from a separate load made before the redemption, so it still shows the
        // active state and still offers the tap.
        View stale = row(card("GC2002"), R.id.listCrediti, 0);
        active.performClick();
        // Cancelling the confirmation leaves the credit active, as a fresh load shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(states[0], text(row(card("GC2002"), R.id.listCrediti, 0), R.id.statoGC));

        active.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The redemption reply is logged under tag GINGU, and a log containing "OK" in quotes
        // marks its arrival.
        await(() -> ShadowLog.getLogsForTag("GINGU").stream().anyMatch(log -> log.msg.contains("\"OK\"")));
        assertEquals(states[1], text(row(card("GC2002"), R.id.listCrediti, 0), R.id.statoGC));
        // The screen that redeemed also shows the new state without a reload, so its adapter data
        // was updated in place.
        assertEquals(states[1], text(row(gc2002, R.id.listCrediti, 0), R.id.statoGC));
        // Redeeming again from the stale row is refused by the service.
        redeemRefused(stale, "Credito non riscattato");
    }

    @Test
    public void couponsShowTheirValueByTypeAndAnActiveOneIsRedeemed() throws Exception {
        launch("tok-anna");
        MieCardActivity card = card("GC1001");
        // Coupon values carry a percent or euro sign, except the third, which shows its value with
        // no sign and is disabled.
        String[] values = {"10%", "5€", "1", "3€"};
        for (int i = 0; i < 4; i++) {
            assertEquals(values[i], text(row(card, R.id.listCoupon, i), R.id.valoreGC));
        }
        assertEquals("Coupon disattivato", text(row(card, R.id.listCoupon, 2), R.id.statoGC));

        MieCardActivity gc2002 = card("GC2002");
        // Built before the redemption, like stale in the credit test, so it still offers the tap.
        View stale = row(card("GC2002"), R.id.listCoupon, 0);
        row(gc2002, R.id.listCoupon, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowLog.getLogsForTag("GINGU").stream().anyMatch(log -> log.msg.contains("\"OK\"")));
        assertEquals("Coupon riscattato", text(row(card("GC2002"), R.id.listCoupon, 0), R.id.statoGC));
        assertEquals("Coupon riscattato", text(row(gc2002, R.id.listCoupon, 0), R.id.statoGC));
        redeemRefused(stale, "Coupon non riscattato");
    }

    @Test
    public void unknownCodeShowsEmptyLists() throws Exception {
        launch("tok-anna");
        // The stub does not know "NESSUNA", yet the reply still sets both adapters, each with no
        // rows.
        MieCardActivity card = card("NESSUNA");
        assertEquals(0, ((ListView) card.findViewById(R.id.listCrediti)).getAdapter().getCount());
        assertEquals(0, ((ListView) card.findViewById(R.id.listCoupon)).getAdapter().getCount());
    }
}
