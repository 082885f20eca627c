/*
 * Robolectric tests of the home against the stub service. They cover the logo and branded bottom
 * navigation, the three entries that set the order or menu type and show the store picker, and
 * what choosing a store does for takeaway and delivery. They also cover the chain's notification
 * topics and the brand hooks used by other screens. Most assertions read the shared state in
 * Utility after a tap, because the entries and the store choice write there. picker waits for a
 * new dialog because the first picker shows only after the store list loads.
 */
package com.lanbevo.citypizza.CityPizza;

import static com.lanbevo.citypizza.CityPizza.TestHost.await;
import static com.lanbevo.citypizza.CityPizza.TestHost.find;
import static com.lanbevo.citypizza.CityPizza.TestHost.launch;
import static com.lanbevo.citypizza.CityPizza.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Store addresses as the picker lists them; a fourth store, in Torino, only appears in the
     * list check.
     */
    private static final String MILANO = "Via Torino 12, Milano";
    private static final String FIRENZE = "Piazza della Repubblica 3, Firenze";
    private static final String BOLOGNA = "Via Rizzoli 8, Bologna";

    @Test
    public void homeShowsLogoEntriesAndBrandNavigation() throws Exception {
        MainActivity ma = launch("tok-anna");
        await(() -> TestHost.homeLoaded(ma));
        assertEquals(View.VISIBLE, ma.findViewById(R.id.imgLogo).getVisibility());

        ViewGroup menu = (ViewGroup) ((BottomNavigationView) ma.findViewById(R.id.navigation)).getChildAt(0);
        assertEquals("home", label(menu, 0).getText().toString());
        assertEquals("Messaggi", label(menu, 1).getText().toString());
        assertEquals("profilo", label(menu, 2).getText().toString());
        // The profile label carries a TypefaceSpan over its seven characters, while Messaggi gets
        // its font through the label's typeface.
        assertTrue(((Spanned) label(menu, 2).getText()).getSpans(0, 7, TypefaceSpan.class).length > 0);
        assertNotSame(Typeface.DEFAULT, label(menu, 1).getTypeface());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) menu.getChildAt(i).findViewById(com.google.android.material.R.id.icon)).getDrawable());
        }
    }

    private static TextView label(ViewGroup menu, int i) {
        // Reads the item's largeLabel view, which holds the item's title.
        return menu.getChildAt(i).findViewById(com.google.android.material.R.id.largeLabel);
    }

    private static Dialog picker(MainActivity ma, int entry) throws Exception {
        // Captured before the click, so the wait can tell a newly shown dialog from an earlier
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        ma.findViewById(entry).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void entriesSetTheirOrderTypeAndShowTheStores() throws Exception {
        MainActivity ma = launch("tok-anna");
        Dialog first = picker(ma, R.id.imgEntra);
        // imgEntra is takeaway; its picker holds a title, a prompt and four stores.
        assertEquals("TAKEAWAY", Utility.mem().currentOrderType);
        assertEquals(Arrays.asList("Scegli lo store", "Da dove vuoi ordinare?", MILANO,
                "Corso Vittorio 5, Torino", FIRENZE, BOLOGNA), texts(first));
        first.dismiss();

        // The second entry reuses the loaded list: the picker opens with no request in between.
        ma.findViewById(R.id.imgEntra3).performClick();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // imgEntra3 clears the order type and sets menu type CONTACTLESS; imgEntra2 then sets
        // DELIVERY and clears the menu type.
        assertEquals("", Utility.mem().currentOrderType);
        assertEquals("CONTACTLESS", Utility.mem().currentTipoMenu);

        ma.findViewById(R.id.imgEntra2).performClick();
        assertEquals("DELIVERY", Utility.mem().currentOrderType);
        assertEquals("", Utility.mem().currentTipoMenu);
    }

    @Test
    public void takeawayStoreIsSavedAndOpensItsMenuOrSaysServiceIsOff() throws Exception {
        MainActivity ma = launch("tok-anna");
        Dialog dialog = picker(ma, R.id.imgEntra);
        find(dialog, BOLOGNA).performClick();
        // Choosing a store saves its id, address and service flag, closes the picker and opens the
        // store's menu URL, which ends in IDLocation=150 for Bologna.
        assertEquals("150", Utility.mem().location);
        assertEquals(BOLOGNA, Utility.mem().locationName);
        assertEquals("1", Utility.mem().servizioAttivo);
        assertFalse(dialog.isShowing());
        Intent menu = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, menu.getAction());
        assertEquals(Utility.mem().baseURL + "californiapoke/menu?IDLocation=150", menu.getDataString());

        dialog = picker(ma, R.id.imgEntra);
        find(dialog, FIRENZE).performClick();
        assertEquals("140", Utility.mem().location);
        // Firenze's service is off: its id is still saved, but no menu opens and an alert shows
        // the not-active text.
        assertNull(shadowOf(ma).getNextStartedActivity());
        assertEquals(ma.getString(R.string.TESTOINFOHOMENONATTIVO),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void deliveryOpensTheDeliveryPageOfKnownStoresOnly() throws Exception {
        MainActivity ma = launch("tok-anna");
        Dialog dialog = picker(ma, R.id.imgEntra2);
        find(dialog, MILANO).performClick();
        Intent page = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // For delivery, Milano opens a page on deliveroo.it and leaves the saved store empty.
        // Bologna has no delivery page, so nothing opens and the picker stays open.
        assertEquals("deliveroo.it", page.getData().getHost());
        assertEquals("", Utility.mem().location);

        find(dialog, BOLOGNA).performClick();
        assertNull(shadowOf(ma).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void topicsFollowTheStoresOfTheChain() throws Exception {
        launch("tok-anna");
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // With true, once the store list loads into Utility.locs, one topic per store is
        // subscribed, named citypizza_, the store id, an underscore and the given suffix. With
        // false the topics are removed.
        Custom.topicSpecifici("Milano", true, "7");
        await(() -> Utility.mem().locs.size() == 4);
        assertEquals("[citypizza_104_7, citypizza_130_7, citypizza_140_7, citypizza_150_7]", messaging.topics.toString());

        // The list is cleared so that the second call reloads it and the wait can see it arrive.
        Utility.mem().locs.clear();
        Custom.topicSpecifici("Milano", false, "7");
        await(() -> Utility.mem().locs.size() == 4);
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void brandHooksStyleSharedScreens() throws Exception {
        MainActivity ma = launch("tok-anna");
        Custom custom = new Custom();

        TextView text = new TextView(ma);
        custom.setFontText(text, false, 18);
        // setFontText applies the given size and a non-default font, and colorSection paints the
        // background in the tab bar colour.
        assertEquals(18f, text.getTextSize(), 0.01f);
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        custom.colorSection(text);
        assertEquals(Color.parseColor(Utility.mem().ColorTabBar), ((android.graphics.drawable.ColorDrawable) text.getBackground()).getColor());

        Button accent = new Button(ma);
        custom.setFontButton(accent, true, 20, false);
        // With the fourth argument false the button text takes the tab bar colour; with true the
        // text keeps the colour it had.
        assertEquals(Color.parseColor(Utility.mem().ColorTabBar), accent.getCurrentTextColor());
        Button withImage = new Button(ma);
        int before = withImage.getCurrentTextColor();
        custom.setFontButton(withImage, true, 20, true);
        assertEquals(before, withImage.getCurrentTextColor());
        assertFalse(custom.skinAlert("", withImage, null));
        // skinAlert with an empty type answers false, and after these calls the button's text size
        // is 24, not the 20 passed.
        assertEquals(24f, withImage.getTextSize(), 0.01f);

        custom.setCustomActionBar(ma.getSupportActionBar());
        assertTrue(((Spanned) ma.getSupportActionBar().getTitle()).getSpans(0, 1, TypefaceSpan.class).length > 0);

        ImageView cover = new ImageView(ma);
        cover.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        custom.customCoverDetail(cover);
        // The cover gets half the screen height less the 110-pixel section height; for a screen
        // 1920 pixels high that gives 1920 / 2 - 110 = 850.
        assertEquals(ma.getResources().getDisplayMetrics().heightPixels / 2 - 110, cover.getLayoutParams().height);

        assertEquals(110, custom.getSectionHeight());
        // Unknown keys give the defaults: layout -1, empty data and no grouped locations.
        assertEquals(-1, custom.getCustomLayout("x"));
        assertEquals("", custom.getCustomData("x", ma));
        assertTrue(custom.getLocationGrouped().isEmpty());
    }
}
