/*
 * Shows a gift card's credits and coupons. On create it posts action "getGiftCard" to the service
 * with the code from the "userInput" extra, the saved token and the chosen store. It then parses
 * the reply's "Crediti" and "Coupon" arrays into model lists and binds each list to its own list
 * view. A reply that fails to parse, and a failed request, are only logged under tag "GINGU".
 * Parsing runs before any adapter is set, so a parse error leaves both lists without adapters.
 */
package com.lanbevo.citypizza.CityPizza.GiftCard;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.Coupon;
import com.lanbevo.citypizza.CityPizza.Model.Crediti;
import com.lanbevo.citypizza.CityPizza.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The credits and coupons of the gift card whose code comes in the extra "userInput".
 */
public class MieCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mie_card);

        // Ports 80 and 443 are the HTTP and HTTPS defaults; the false leaves the library's
        // certificate workaround off.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams request = new RequestParams();
        request.add("action", "getGiftCard");
        request.add("codice", getIntent().getStringExtra("userInput"));
        // getUserLogged reads the token from the "utente" preferences, so it is null when no login
        // has saved one.
        request.add("token", Utility.mem().getUserLogged(this).token);
        request.add("IDLocation", Utility.mem().location);

        // The reply arrives after onCreate has returned, so the lists stay empty until it is
        // handled; GiftCardTest waits for the coupon adapter for this reason.
        client.post(Utility.mem().urlService, request, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    JSONObject card = new JSONObject(result);
                    // getJSONArray throws when a key is missing, so a reply without either array
                    // goes to the catch; GiftCardTest expects an unknown code to give two empty
                    // lists.
                    JSONArray jsonCrediti = card.getJSONArray("Crediti");
                    List<Crediti> crediti = new ArrayList<Crediti>();
                    for (int i = 0; i < jsonCrediti.length(); i++) {
                        Crediti credito = new Crediti();
                        credito.loadData(jsonCrediti, i);
                        crediti.add(credito);
                    }
                    JSONArray jsonCoupon = card.getJSONArray("Coupon");
                    List<Coupon> coupons = new ArrayList<Coupon>();
                    for (int i = 0; i < jsonCoupon.length(); i++) {
                        Coupon coupon = new Coupon();
                        coupon.loadData(jsonCoupon, i);
                        coupons.add(coupon);
                    }
                    ListView listCrediti = findViewById(R.id.listCrediti);
                    // Both adapters use the same row layout, row_gift_card, and the coupon adapter
                    // is set last.
                    listCrediti.setAdapter(new CreditiAdapter(MieCardActivity.this, crediti, R.layout.row_gift_card));
                    ListView listCoupon = findViewById(R.id.listCoupon);
                    listCoupon.setAdapter(new GCCouponAdapter(MieCardActivity.this, coupons, R.layout.row_gift_card));
                } catch (Exception ex) {
                    Log.i("GINGU", "ERROR GIFTCARD " + ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                Log.i("GINGU", "ERROR");
            }
        });
    }
}
