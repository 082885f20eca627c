/*
 * Supplies app-specific styling, home-screen setup, location selection and order-completion
 * handling on top of the shared state held in Utility.mem(). Styling helpers apply the
 * "Slenco-Black demo" OTF font from the assets folder, plus colors parsed from Utility.mem(), to
 * views, buttons, dialogs, the action bar and bottom navigation. The home screen loads its images
 * with Picasso and wires three entry images; each click sets the order or menu type and calls
 * mostraLocali. mostraLocali fetches the chain's locations only when the cached list is empty,
 * then showSelezionaLocali builds a picker dialog and keeps it in the dialog field so a location
 * click can dismiss it. initScreenKiosk looks up the user's recent orders to confirm the current
 * one, and topicSpecifici subscribes or unsubscribes per-location Firebase Messaging topics while
 * refilling the same location list.
 */
package com.lanbevo.citypizza.CityPizza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanbevo.citypizza.CityPizza.Carrello.LastStepCartActivity;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.Extra;
import com.lanbevo.citypizza.CityPizza.Model.Location;
import com.lanbevo.citypizza.CityPizza.Model.Ordine;
import com.lanbevo.citypizza.CityPizza.Model.TipoPagamento;
import com.lanbevo.citypizza.CityPizza.Model.TypefaceSpan;
import com.lanbevo.citypizza.CityPizza.Utente.RegistratiActivity;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;

/**
 * Context-dependent work here goes through Utility.mem().ma (fonts, views, dialogs, resources)
 * rather than through this instance's own context, so the helpers also work on instances built
 * with new.
 */
public class Custom extends AppCompatActivity{

    /**
     * Shared instance handed out by mem(), created on the first call.
     */
    private static Custom _instance;
    public int logoInt = R.drawable.logocal;
    public int numCiotole = 0;
    public int numPremi = 0;
    public Boolean showedTimer = false;
    /**
     * Holds the location picker shown by showSelezionaLocali; the non-delivery location click
     * dismisses it, so it must be assigned before such a click arrives.
     */
    public Dialog dialog;
    public Timer timerAct;
    public boolean activeKioskTimer = false;
    public Long tsLong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lazily builds the shared instance with a plain constructor, so no activity lifecycle such as
     * onCreate runs for it.
     */
    public static Custom mem() {
        if (_instance == null) {
            _instance = new Custom();
        }

        return _instance;
    }

    /**
     * Only the "ORDINECOMPLETATO" tipo does any work; ma must then be a LastStepCartActivity, or
     * the cast throws ClassCastException. That path returns "CUSTOM" as soon as the request is
     * started, before any reply arrives; every other tipo returns "", and a null tipo throws
     * NullPointerException.
     */
    public String initScreenKiosk(View parentView, String tipo, AppCompatActivity ma){

        if(tipo.equals("ORDINECOMPLETATO")) {
            LastStepCartActivity lsca = (LastStepCartActivity) ma;

            // Separate instance used only to build font spans inside the callbacks below.
            Custom cst = new Custom();

            // Indeterminate progress dialog kept on the activity so both callbacks can hide it.
            lsca.dialog = ProgressDialog.show(lsca, "", cst.getCustomFont(Utility.mem().getLbl("Concludo..."), false), true);
            Button bttFinisciTutto = ma.findViewById(R.id.bttFinisciTutto);
            // The finish button stays hidden while the check runs; onFailure makes it visible
            // again.
            bttFinisciTutto.setVisibility(View.INVISIBLE);

            // Plain HTTP on port 80 and HTTPS on port 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            // The user token and paging go in the POST body, while action, location and language
            // go in the query string.
            params.add("token", Utility.mem().getUserLogged(Utility.mem().ma).token);
            params.add("start", "0");
            // Only the first five orders come back (start 0, limit 5), so the current order has to
            // be among them to be found.
            params.add("limit", "5");

            client.post(Utility.mem().urlService + "?action=getOrdiniUser&IDLocation=" + Utility.mem().location + "&IDLang=" + Utility.mem().lang, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Also reached from onSuccess when no order matched, with a null throwable;
                    // hides the progress dialog, restores the button and shows a retry message.
                    Log.i("GINGU", "ERROR");
                    lsca.dialog.hide();
                    bttFinisciTutto.setVisibility(View.VISIBLE);
                    Utility.showMsg(lsca, Utility.mem().getLbl("Impossibile verificare l'ordine, riprova"));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("GINGU", "RESULT:" + responseString + Utility.mem().urlService);


                    try {
                        // The reply must be a JSON array of orders; a parse error is caught by the
                        // outer catch and then falls through to the onFailure call.
                        JSONArray jsonArray = new JSONArray(responseString);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                Ordine ordine = new Ordine();
                                // A bad element is logged by the inner catch and skipped, and the
                                // loop goes on to the next order.
                                ordine.loadData(jsonArray, i);

                                Log.i("GINGU", "ORDINE FATTO" + lsca.currentIdOrdine);
                                Log.i("GINGU", "IDORDINWe:" + ordine.id);

                                // Hidden on the first order that loads, before the id match.
                                lsca.dialog.hide();

                                // Match against the id the cart activity recorded; a null
                                // ordine.id throws here and lands in the inner catch.
                                if(ordine.id.equals(lsca.currentIdOrdine)){
                                    // Label keys resolved through getLbl; these starting values
                                    // are replaced in every branch below.
                                    String titoloMaterialDialog = "TITLETAKEAWAYPAID";
                                    String testoInMaterialDialog = "BODYTAKEAWAYPAID";


                                    // Counted as paid only when pagato is "1" and the payment is
                                    // neither cash nor delivery; extraData1 "QRCODE" then picks
                                    // the QR variant. Example: pagato "1", Contanti "0", Delivery
                                    // "0", extraData1 "QRCODE" gives TITLEQRCODEPAID; the same
                                    // order with Contanti "1" gives TITLEQRCODENOTPAID.
                                    if(ordine.pagato.equals("1") && ordine.payType.Contanti.equals("0") && ordine.payType.Delivery.equals("0")){
                                        if(ordine.extraData1.equals("QRCODE")){
                                            titoloMaterialDialog = "TITLEQRCODEPAID";
                                            testoInMaterialDialog = "BODYQRCODEPAID";
                                        }
                                        else{
                                            titoloMaterialDialog = "TITLETAKEAWAYPAID";
                                            testoInMaterialDialog = "BODYTAKEAWAYPAID";
                                        }

                                    }
                                    else{
                                        if(ordine.extraData1.equals("QRCODE")){
                                            titoloMaterialDialog = "TITLEQRCODENOTPAID";
                                            testoInMaterialDialog = "BODYQRCODENOTPAID";
                                        }
                                        else{
                                            titoloMaterialDialog = "TITLETAKEAWAYNOTPAID";
                                            testoInMaterialDialog = "BODYTAKEAWAYNOTPAID";
                                        }

                                    }
                                    // Not cancelable, so only the OK button closes it.
                                    new MaterialStyledDialog.Builder(lsca)
                                            .setDescription (cst.getCustomFont(Utility.mem().getLbl(testoInMaterialDialog), false))
                                            .setTitle(cst.getCustomFont(Utility.mem().getLbl(titoloMaterialDialog), true))
                                            .setStyle(Style.HEADER_WITH_ICON)
                                            .setIcon(R.drawable.done)
                                            .setHeaderColor(R.color.pricecolor)
                                            .withDarkerOverlay(true)
                                            .setCancelable(false)
                                            .setPositiveText(cst.getCustomFont(Utility.mem().getLbl("OK"), true) )
                                            .onPositive((dialog1, which) -> {
                                                // A fresh Ordine clears the shared cart before the
                                                // activity restarts its flow through riparti.
                                                Utility.mem().ordine = new Ordine();
                                                lsca.riparti();
                                            })
                                            .show();
                                    // Leaving here skips the trailing onFailure call; only a
                                    // matching order exits this way.
                                    return;
                                }
                            }
                            catch (Exception ex){
                                Log.i("GINGU", "ERROR LOAD ORDINE");
                            }

                        }
                    } catch (Exception e) {
                        Log.i("GINGU", "ERROR FILL ORDINI");
                    }
                    // No order matched: handled as a failed lookup, so the finish button comes back.
                    onFailure(statusCode, headers, responseString, null);
                }


            });



            return "CUSTOM";
        }
        return "";
    }

    public void test(){
        Log.i("GINGU", "SONO IN BAITA");
    }
    /**
     * Wraps the given content in a styled dialog with the logo as header and an empty title and
     * description. The dialog is shown at once and returned so the caller can dismiss it later; it
     * is built on Utility.mem().ma, not on this instance.
     */
    public Dialog skinDialog(LinearLayout content){

        return new MaterialStyledDialog.Builder(Utility.mem().ma)
                .setDescription("")
                .setTitle("")
                .setStyle(Style.HEADER_WITH_TITLE)
                .setHeaderDrawable(R.drawable.logocal)
                .setHeaderScaleType(ImageView.ScaleType.FIT_CENTER)
                .setHeaderColor(R.color.white)
                .setCustomView(content, 0,0,0,0)
                .show();
    }

    /**
     * Only restyles the "no" button (font, 24 sp text) and returns false whatever the input; mode
     * and linearLayout are not read.
     */
    public boolean skinAlert(String mode, Button bttNo , LinearLayout linearLayout){
        bttNo.setTypeface(getFont("Slenco-Black demo"));
        bttNo.setTextSize(24);
        return false;

    }


    /**
     * Fixed base address, independent of any shared state.
     */
    public String getBasePath() {

        return "https://www.app-platform.example/";
    }

    public void numeroQrCodeObbligatorio(EditText et){

    }
    public void setButtonSection(Button bttGroup){

    }
    /**
     * Assumes the first child of the navigation view is the menu container and each of its
     * children is a ViewGroup; any other structure makes these casts throw ClassCastException. The
     * font is loaded once, before the loops.
     */
    public void setNavigationTypeface(BottomNavigationView v) {

        Typeface font = Typeface.createFromAsset(Utility.mem().ma.getAssets(), "fonts/Slenco-Black demo.otf");

        ViewGroup vg = (ViewGroup) v.getChildAt(0);

        // Walk the menu items down to their labels and apply the font
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgt = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgt.getChildCount(); i++) {
                View vt = vgt.getChildAt(i);
                // Labels sit inside the material library's internal BaselineLayout, so this walk
                // depends on that library's view structure.
                if (vt instanceof BaselineLayout) {
                    BaselineLayout sub = (BaselineLayout)vt;

                    for (int k = 0; k < sub.getChildCount(); k++) {
                        View textv = sub.getChildAt(k);
                        if (textv instanceof TextView) {
                            ((TextView) textv).setTypeface(font);
                        }
                    }
                }
            }
        }
    }
    /**
     * Constant section height, the same on every screen.
     */
    public int getSectionHeight(){
        return 110;
    }
    /**
     * White text at 28 sp in the shared font.
     */
    public void setFontSection(TextView textView){
        textView.setTextSize(28);
        textView.setTypeface(getFont("Slenco-Black demo"));
        textView.setTextColor(Color.parseColor("#FFFFFF"));

    }
    public void colorSection(TextView textView){
            // ColorTabBar must be a string Color.parseColor accepts, such as "#RRGGBB"; anything
            // else throws IllegalArgumentException.
            textView.setBackgroundColor(Color.parseColor(Utility.mem().ColorTabBar));

    }
    public boolean isDetailFullscreen(){
        return false;
    }
    public void customCoverDetail(ImageView imageView){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Utility.mem().ma.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a display 1920 px tall gives 1920 / 2 - 110 = 850 px for the cover.
        int height = displayMetrics.heightPixels;
        // Cover takes half of the screen height, minus a fixed offset
        imageView.getLayoutParams().height = height / 2 - 110;
    }
    /**
     * Size is in sp, the default unit of setTextSize, and both values of light apply the same
     * typeface.
     */
    public void setFontText(TextView textView, boolean light, int size){
        textView.setTextSize(size);
        if(light)
            textView.setTypeface(getFont("Slenco-Black demo"));
        else
            textView.setTypeface(getFont("Slenco-Black demo"));

    }
    /**
     * Static, so it works without an instance. It fetches the chain's locations, subscribes to or
     * unsubscribes from one topic per returned location, and refills Utility.mem().locs as it
     * goes. city is not read. Example: IDLocation "104" and idUtente "7" give the topic
     * "citypizza_104_7".
     */
    public static void topicSpecifici(String city, boolean register, String idUtente){

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // Here the action travels in the POST body, not in the query string as in initScreenKiosk.
        params.add("action", "getLocaliCatena");
        params.add("catena", "CALIFORNIAPOKE");
        params.add("IDLocation", Utility.mem().location);

        Log.i("GINGU", "RECUPERO CATENE:" + Utility.mem().location+ " ---- " + Utility.mem().urlService);

        client.post(Utility.mem().urlService, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("GINGU LOC", "ERROR");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("GINGU LOC", responseString);
                try {
                    JSONArray jsonArray = new JSONArray(responseString);

                    // Cleared only after the reply parses as an array; if an element fails partway
                    // through, the list keeps the entries added before it.
                    Utility.mem().locs.clear();

                    for(int i=0;i<jsonArray.length();i++){
                        // One topic per location of the chain and user
                        String nomeTopic = "citypizza_" + jsonArray.getJSONObject(i).getString("IDLocation") + "_" + idUtente;

                        if(register) {
                            // The completion result is only logged; a failed subscription does not
                            // stop the loop.
                            FirebaseMessaging.getInstance().subscribeToTopic(nomeTopic)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            String msg = "FIREBASE TOPIC OK PRIMO";
                                            if (!task.isSuccessful()) {
                                                msg = "ERROR FIREBASE LOCATION TOPIC OK";
                                            }
                                            Log.i("FIREBASE CITYPIZZA", msg);
                                        }
                                    });
                        }
                        else{
                            // The unsubscribe result is not observed.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(nomeTopic);
                        }

                        Location loc = new Location();
                        loc.id = jsonArray.getJSONObject(i).getString("IDLocation");
                        loc.name = jsonArray.getJSONObject(i).getString("Name");
                        loc.address = jsonArray.getJSONObject(i).getString("Indirizzo");
                        loc.servizioAttivo  = jsonArray.getJSONObject(i).getString("ServizioAttivo");

                        Utility.mem().locs.add(loc);
                    }
                } catch (Exception ex) {
                    Log.i("ERRORE loadLocation", ex.getMessage());
                }
            }
        });
    }

    /**
     * Returns "" for every fragment; the overload below ignores extra as well.
     */
    public String getCustomData(String fragment, AppCompatActivity act){
        return "";
    }
    public String getCustomData(String fragment, AppCompatActivity act, Serializable extra){
        return "";
    }


    /**
     * Uses the cached locations when the list is non-empty; otherwise it fetches them first and
     * opens the picker only once the fetch succeeds. A failed request shows nothing to the user.
     */
    public void mostraLocali() {


        if (Utility.mem().locs == null || Utility.mem().locs.isEmpty()) {

            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();

            params.add("action", "getLocaliCatena");
            params.add("catena", "CALIFORNIAPOKE");
            params.add("IDLocation", Utility.mem().location);

            Log.i("GINGU", "RECUPERO CATENE:" + Utility.mem().location+ " ---- " + Utility.mem().urlService);

            client.post(Utility.mem().urlService, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.i("GINGU LOC", "ERROR");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("GINGU LOC", responseString);
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);

                        // Cleared before refilling so that repeated fetches do not duplicate
                        // entries.
                        Utility.mem().locs.clear();

                        for(int i=0;i<jsonArray.length();i++){
                            Location loc = new Location();
                            loc.id = jsonArray.getJSONObject(i).getString("IDLocation");
                            loc.name = jsonArray.getJSONObject(i).getString("Name");
                            loc.address = jsonArray.getJSONObject(i).getString("Indirizzo");
                            loc.servizioAttivo  = jsonArray.getJSONObject(i).getString("ServizioAttivo");

                            Utility.mem().locs.add(loc);
                        }
                        // Reached only after every element is parsed; a missing key in any entry
                        // skips the picker through the catch.
                        showSelezionaLocali();
                    } catch (Exception ex) {
                        Log.i("ERRORE loadLocation", ex.getMessage());
                    }
                }
            });
        }
        else{
            showSelezionaLocali();
        }

    }
    /**
     * Rewraps the current title in a span that uses the shared font across its whole length; the
     * bar must already have a non-null title, since SpannableString rejects null.
     */
    public void setCustomActionBar(ActionBar abar){
        SpannableString s = new SpannableString(abar.getTitle());
        s.setSpan(new TypefaceSpan(Utility.mem().ma.getApplicationContext(), "Slenco-Black demo.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);

    }
    public int getCustomLayout(String toReplace){
        return -1;
    }
    /**
     * Text size is in sp and capitalization is turned off. The accent form also colors the text
     * with ColorTabBar unless the button carries an image, and both forms use the same typeface.
     */
    public void setFontButton(Button button, boolean toAccent, int size, boolean withImage){
        button.setTextSize(size);
        button.setAllCaps(false);

        if(toAccent){
            button.setTypeface(getFont("Slenco-Black demo"));
            if(!withImage)
                button.setTextColor(Color.parseColor(Utility.mem().ColorTabBar));

        }
        else{
            button.setTypeface(getFont("Slenco-Black demo"));
        }

    }

    /**
     * The span covers the whole text and accent is not read; null text throws in SpannableString.
     */
    public Spannable getCustomFont(String text, boolean accent){
        SpannableString s = new SpannableString(text);
        s.setSpan(new TypefaceSpan(Utility.mem().ma.getApplicationContext(), "Slenco-Black demo.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }
    /**
     * Builds the asset path "fonts/" + name + ".otf", e.g. "Slenco-Black demo" becomes
     * "fonts/Slenco-Black demo.otf". A new Typeface is created on every call, and a missing asset
     * makes createFromAsset throw.
     */
    public Typeface getFont(String nomeFont){

            return  Typeface.createFromAsset(Utility.mem().ma.getAssets(), "fonts/"+ nomeFont +".otf");

    }
    /**
     * Only the size and typeface change, so the text color set elsewhere is kept; both values of
     * accent give the same typeface.
     */
    public void setFontTextLeaveColor(TextView textView, boolean accent, int size){

            textView.setTextSize(size);
            if(accent)
                textView.setTypeface(getFont("Slenco-Black demo"));
            else
                textView.setTypeface(getFont("Slenco-Black demo"));

    }
    public void initCustomViewCell(View cell, String nomeCell){

    }

    public void initCustomView(AppCompatActivity app, String container){

    }

    /**
     * The current layout of Utility.mem().ma must contain imgLogo, imgBackground, imgEntra,
     * imgEntra2 and imgEntra3, or the listener calls throw NullPointerException. Each image URL is
     * baseURL, then the folder string resource, then "/" and the file name. Returns "CUSTOM" once
     * everything is wired.
     */
    public String initCustomViewHome(){
        ImageView ivLogo;
        ivLogo = Utility.mem().ma.findViewById(R.id.imgLogo);
        // ivLogo is reused as the variable for each image view in turn.
        Picasso.get().load(Utility.mem().baseURL + Utility.mem().ma.getResources().getString(R.string.folder) +"/logobianco.png").into(ivLogo);

        ivLogo = Utility.mem().ma.findViewById(R.id.imgBackground);
        Picasso.get().load(Utility.mem().baseURL + Utility.mem().ma.getResources().getString(R.string.folder) +"/bg.jpg").into(ivLogo);


        ivLogo = Utility.mem().ma.findViewById(R.id.imgEntra);
        Picasso.get().load(Utility.mem().baseURL + Utility.mem().ma.getResources().getString(R.string.folder) +"/takeaway.png").into(ivLogo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takeaway sets the order type and clears the menu type; showSelezionaLocali later
                // branches on currentOrderType.
                Utility.mem().currentOrderType = "TAKEAWAY";
                Utility.mem().currentTipoMenu = "";
                mostraLocali();
            }
        });
        ivLogo = Utility.mem().ma.findViewById(R.id.imgEntra2);
        Picasso.get().load(Utility.mem().baseURL + Utility.mem().ma.getResources().getString(R.string.folder) +"/delivery.png").into(ivLogo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery makes a location click open that location's web page instead of the
                // in-app menu.
                Utility.mem().currentOrderType = "DELIVERY";
                Utility.mem().currentTipoMenu = "";
                mostraLocali();
            }
        });
        ivLogo = Utility.mem().ma.findViewById(R.id.imgEntra3);
        Picasso.get().load(Utility.mem().baseURL + Utility.mem().ma.getResources().getString(R.string.folder) +"/altavolo.png").into(ivLogo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry clears the order type and sets the menu type to CONTACTLESS, so it
                // follows the non-delivery path in the picker.
                Utility.mem().currentOrderType = "";
                Utility.mem().currentTipoMenu = "CONTACTLESS";
                mostraLocali();
            }
        });

        // The logo is looked up again because ivLogo now points at the third entry image.
        ivLogo = Utility.mem().ma.findViewById(R.id.imgLogo);
        ivLogo.setVisibility(View.VISIBLE);


        return "CUSTOM";
    }

    public String recuperaVia = "";

    public List<Location> getLocationGrouped(){
            return new ArrayList<Location>();
    }
    public void faiQualcosaConQuestoIndirizzo(String locationName){

    }
    /**
     * Builds a vertical layout with a title, a subtitle and one button per entry of
     * Utility.mem().locs, in list order, then shows it through skinDialog. With an empty list the
     * dialog holds only the two text lines.
     */
    public void showSelezionaLocali() {

        LinearLayout linearLayoutTitle = new LinearLayout(Utility.mem().ma);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(24, 0, 24, 0);
        linearLayoutTitle.setLayoutParams(lp);
        linearLayoutTitle.setOrientation(LinearLayout.VERTICAL);


        TextView title = new TextView(Utility.mem().ma);
        title.setText(Utility.mem().getLbl("Scegli lo store"));
        title.setTypeface(getFont("Slenco-Black demo"));
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setTextSize(22);
        linearLayoutTitle.addView(title);


        TextView sub = new TextView(Utility.mem().ma);
        sub.setText(Utility.mem().getLbl("Da dove vuoi ordinare?"));
        sub.setTypeface(getFont("Slenco-Black demo"));
        sub.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sub.setTextSize(14);
        linearLayoutTitle.addView(sub);


        for(int i = 0 ; i < Utility.mem().locs.size() ; i++) {

            Button bttLocale = new Button(Utility.mem().ma);

            final Location loc = Utility.mem().locs.get(i);
            // The button label is the location address passed through getLbl.
            bttLocale.setText(Utility.mem().getLbl(loc.address));
            bttLocale.setAllCaps(false);

            bttLocale.setTextColor(Color.parseColor(Utility.mem().ColorBg));
            bttLocale.setTypeface(getFont("Slenco-Black demo"));
            // MULTIPLY tints the existing button background with ColorBgBtn instead of replacing
            // it.
            bttLocale.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorBgBtn), PorterDuff.Mode.MULTIPLY);

            bttLocale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // currentOrderType must be non-null here. Any type other than DELIVERY stores
                    // the chosen location in the shared state and opens the digital menu only when
                    // servizioAttivo is "1"; otherwise it shows an inactive-service message.
                    if(!Utility.mem().currentOrderType.equals("DELIVERY")){

                        Utility.mem().location = loc.id;
                        Utility.mem().locationName = loc.address;
                        Utility.mem().servizioAttivo = loc.servizioAttivo;

                        // Relies on the dialog field already holding this picker.
                        dialog.dismiss();

                        if(Utility.mem().servizioAttivo.equals("1"))
                            Utility.mem().ma.apriMenuDigitale();
                        else{
                            Utility.showMsg(Utility.mem().ma, Utility.mem().getLbl("TESTOINFOHOMENONATTIVO"));
                        }
                    }
                    else{
                        // Delivery is handled by external delivery services per location
                        if(loc.id.equals("104")){

                            // Each listed id opens a fixed web page with ACTION_VIEW, and ids 103
                            // and 153 open the same page. Any other id does nothing, and in this
                            // branch the picker stays open.
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-one/centre/sample-restaurant-one") );
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("105")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-two/city-two/sample-restaurant-two"));
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("103")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-two/city-two/sample-restaurant-three/") );
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("153")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-two/city-two/sample-restaurant-three/"));
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("161")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-three/city-three/sample-restaurant-four"));
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("165")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliveroo.it/it/menu/city-four/city-four/sample-restaurant-five"));
                            Utility.mem().ma.startActivity(iBrowser);
                        }
                        else if(loc.id.equals("130")){
                            Intent iBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://glovoapp.com/it/it/city-five/sample-restaurant-six/"));
                            Utility.mem().ma.startActivity(iBrowser);
                        }

                    }
                }
            });

            linearLayoutTitle.addView(bttLocale);

        }
        // Kept in the field so the location click handler can dismiss it.
        this.dialog = skinDialog(linearLayoutTitle);

    }
    public List<Extra> getDataExtra(String c){
        return new ArrayList<Extra>();
    }
    /**
     * Replaces the icons for home, messages and account. Only home and account also get a
     * translated title in the shared font, and any other id leaves the item unchanged.
     */
    public void setIconMenu(int id, BottomNavigationItemView item){
        if(id == R.id.navigation_home){
            Log.i("GINGU", "CAMBIO ICONA HOME");

            item.setIcon(Utility.mem().ma.getResources().getDrawable(R.drawable.homecali));
            item.setTitle(getCustomFont(Utility.mem().getLbl("home"), true));


        }
        else if(id == R.id.navigation_messaggi){
            Log.i("GINGU", "CAMBIO ICONA HOME");

            item.setIcon(Utility.mem().ma.getResources().getDrawable(R.drawable.messagecali));
        }
        else if(id == R.id.navigation_account){
            Log.i("GINGU", "CAMBIO ICONA HOME");

            item.setIcon(Utility.mem().ma.getResources().getDrawable(R.drawable.accountcali));
            item.setTitle(getCustomFont(Utility.mem().getLbl("profilo"), true));
        }

    }
    /**
     * Returns the argument unchanged.
     */
    public static TipoPagamento sistemaITipiPagamento(TipoPagamento tipiPagamento){

        return tipiPagamento;
    }
    public String orderByDefault = "";
    /**
     * Makes the text white and centered; iv, grassetto and size are not read.
     */
    public void setFontTextSezione(ImageView iv, TextView textView, boolean grassetto, int size){

        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

    }

    public void registraEvento(String item_id, String item_name, Double value, Context app){

    }

    public void setStyle(TextView tv, String str){
        // No input changes the view, and a null str throws NullPointerException.
        if(str.equals("DESCRIZIONEPRODOTTO")){

        }

    }
    public void sistemaVistaRegister(RegistratiActivity activity){

    }


}
