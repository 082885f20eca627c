/*
 * Robolectric tests of the order-completed step. Tapping finish runs the kiosk step for
 * "ORDINECOMPLETATO", which looks up the order and shows a dialog whose title and body follow how
 * the order was paid. The dialog's OK clears the shared order and returns to the home. Orders 1003
 * to 1006 differ in payment, while order 1001 and a refused token give an error, after which
 * finish can be tapped again.
 */
package com.lanbevo.citypizza.CityPizza;

import static com.lanbevo.citypizza.CityPizza.TestHost.await;
import static com.lanbevo.citypizza.CityPizza.TestHost.find;
import static com.lanbevo.citypizza.CityPizza.TestHost.launch;
import static com.lanbevo.citypizza.CityPizza.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbevo.citypizza.CityPizza.Carrello.LastStepCartActivity;
import com.lanbevo.citypizza.CityPizza.Core.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderCompletedTest {

    private static LastStepCartActivity lastStep(String idOrdine) throws Exception {
        MainActivity ma = launch("tok-anna");
        // The order id travels in the "IDOrdine" extra, where LastStepCartActivity reads it.
        Intent intent = new Intent(ma, LastStepCartActivity.class).putExtra("IDOrdine", idOrdine);
        return Robolectric.buildActivity(LastStepCartActivity.class, intent).setup().get();
    }

    /** Taps finish and gives the dialog of the order. */
    private static Dialog finish(LastStepCartActivity lsca) throws Exception {
        lsca.findViewById(R.id.bttFinisciTutto).performClick();
        // Waits until the latest dialog differs from the activity's progress dialog, so the
        // lookup's progress dialog is not taken for the answer.
        await(() -> ShadowDialog.getLatestDialog() != lsca.dialog);
        return ShadowDialog.getLatestDialog();
    }

    private static void assertTexts(LastStepCartActivity lsca, Dialog dialog, int title, int body) {
        assertEquals(Arrays.asList(lsca.getString(title), lsca.getString(body), "OK"), texts(dialog));
    }

    @Test
    public void finishShowsTheOrderDialogAndOkStartsAgain() throws Exception {
        LastStepCartActivity lsca = lastStep("1006");
        Dialog dialog = finish(lsca);
        // While the order dialog shows, the finish button is hidden.
        assertEquals(View.INVISIBLE, lsca.findViewById(R.id.bttFinisciTutto).getVisibility());
        assertTexts(lsca, dialog, R.string.TITLEQRCODEPAID, R.string.BODYQRCODEPAID);

        // ordine.id is set first, so the check below proves that OK cleared it.
        Utility.mem().ordine.id = "1006";
        find(dialog, "OK").performClick();
        assertNull(Utility.mem().ordine.id);
        assertEquals(MainActivity.class.getName(), shadowOf(lsca).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lsca.isFinishing());
    }

    @Test
    public void textsFollowHowTheOrderIsPaid() throws Exception {
        LastStepCartActivity lsca = lastStep("1005");
        // By their strings, 1005 is a QR order not paid, 1004 a paid takeaway and 1003 a takeaway
        // not paid.
        assertTexts(lsca, finish(lsca), R.string.TITLEQRCODENOTPAID, R.string.BODYQRCODENOTPAID);
        lsca = lastStep("1004");
        assertTexts(lsca, finish(lsca), R.string.TITLETAKEAWAYPAID, R.string.BODYTAKEAWAYPAID);
        lsca = lastStep("1003");
        assertTexts(lsca, finish(lsca), R.string.TITLETAKEAWAYNOTPAID, R.string.BODYTAKEAWAYNOTPAID);
    }

    @Test
    public void anOrderOutsideTheLastFiveOrARefusedLookupIsToldAndFinishComesBack() throws Exception {
        assertToldAndFinishComesBack(lastStep("1001"));

        LastStepCartActivity refused = lastStep("1006");
        // A token the service refuses makes the lookup fail.
        refused.getSharedPreferences("utente", Context.MODE_PRIVATE).edit().putString("token", "tok-scaduto").commit();
        assertToldAndFinishComesBack(refused);
    }

    private static void assertToldAndFinishComesBack(LastStepCartActivity lsca) throws Exception {
        assertTrue(texts(finish(lsca)).contains("Impossibile verificare l'ordine, riprova"));
        // After the error, the progress dialog is closed and finish is visible again for another
        // try.
        assertFalse(lsca.dialog.isShowing());
        assertEquals(View.VISIBLE, lsca.findViewById(R.id.bttFinisciTutto).getVisibility());
    }

    @Test
    public void otherTypesAnswerEmptyAndDoNothing() throws Exception {
        LastStepCartActivity lsca = lastStep("1006");
        View finish = lsca.findViewById(R.id.bttFinisciTutto);
        // A type such as CARRELLO returns an empty string, opens no dialog and leaves finish
        // visible.
        assertEquals("", Custom.mem().initScreenKiosk(finish, "CARRELLO", lsca));
        assertNull(lsca.dialog);
        assertEquals(View.VISIBLE, finish.getVisibility());
    }
}
