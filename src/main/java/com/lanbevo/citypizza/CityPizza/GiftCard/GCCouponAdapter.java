/*
 * Shows the gift-card coupons as coloured cards and lets the user redeem the active ones. getView
 * builds each row from a Coupon, choosing its label and background from stato and its value suffix
 * from tipo. Tapping an "A" row opens a confirmation dialog whose "Si" button calls
 * riscattaCouponGiftCard. That method posts the coupon ID with the user's token and location to
 * the service URL. On success it sets the matching entries in the shared items list to "R" and
 * refreshes the list, so the card turns into a redeemed one that can no longer be tapped.
 */
package com.lanbevo.citypizza.CityPizza.GiftCard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.Coupon;
import com.lanbevo.citypizza.CityPizza.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GCCouponAdapter extends ArrayAdapter<Coupon> {

    /**
     * The very list passed to ArrayAdapter, so stato values changed after a redemption are seen by
     * getView once the data set is refreshed.
     */
    private List<Coupon> items;
    /**
     * Row layout; getView expects it to hold linearGC, statoGC and valoreGC.
     */
    int crtLayout;
    private Context context;

    public GCCouponAdapter(Context context, List<Coupon> items, int crtlayout) {
        super(context, crtlayout, items);
        this.crtLayout = crtlayout;
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row instead of reusing row, so each card starts from the
        // layout defaults with no earlier listener attached.
        View rowView = inflater.inflate(crtLayout, parent, false);

        Coupon coupon = items.get(position);

        //LinearLayout

        LinearLayout linearLayout = rowView.findViewById(R.id.linearGC);

        // mutate() keeps this row's colour change on its own copy of the drawable; otherwise
        // recolouring one card would affect every card built from border_rounded.
        linearLayout.setBackground(rowView.getResources().getDrawable(R.drawable.border_rounded).mutate());
        linearLayout.setPadding(16, 20, 16, 8);
        ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#2c5140"));


        // Final so the anonymous click listener can capture it and use it later, when the card is
        // tapped.
        final String _IDGiftcardCoupon = coupon.IDGiftcardCoupon;

        // STATO
        TextView statoTextView = rowView.findViewById(R.id.statoGC);
        final String _stato = coupon.stato;
        // equals is called on stato next, so a null stato would fail here; every branch below
        // overwrites this raw text with a readable label.
        statoTextView.setText(_stato);
        Log.i("ALB3", "RESULT crediti.stato:" + coupon.stato );

        // Only coupons in state "A" are given a click listener, so tapping the card offers to
        // redeem it; the "R" and "D" cards just show their label and colour.
        if (_stato.equals("A")) {
            statoTextView.setText("Coupon da riscattare");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#013f28"));

            // Solo i coupon attivi possono essere riscattati
            linearLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showConfirmationDialog(_IDGiftcardCoupon);
                }
            });

        } else if (_stato.equals("R")) {
            statoTextView.setText("Coupon riscattato");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#cecece"));

        } else if (_stato.equals("D")) {
            statoTextView.setText("Coupon disattivato");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#ff0000"));

        }
        else {
            // An unrecognised code leaves the base background and the layout's text colour in
            // place.
            statoTextView.setText("Stato non riconosciuto");
        }
        statoTextView.setGravity(Gravity.CENTER);
        statoTextView.setPadding(0, 25, 0, 0);

        //VALORE

        TextView valoreTextView = rowView.findViewById(R.id.valoreGC);
        // "PERC" appends "%", "EURO" appends "€" and any other tipo appends nothing; for example,
        // valore 10 with tipo PERC shows "10%", and with tipo EURO shows "10€". tipo must not be
        // null.
        valoreTextView.setText(coupon.valore + (coupon.tipo.equals("PERC") ? "%" : (!coupon.tipo.equals("EURO") ? "" : "€")));
        valoreTextView.setTextColor(Color.parseColor("#FFFFFF"));
        valoreTextView.setGravity(Gravity.CENTER);
        valoreTextView.setPadding(0, 10, 0, 25);


        return rowView;

    }



    /**
     * The negative button's handler is empty, so "Indietro" only closes the dialog; only "Si"
     * sends the request.
     */
    private void showConfirmationDialog( final String _IDGiftcardCoupon ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle("Riscatto Coupon");
        builder.setMessage("Vuoi riscattare il coupon?");

        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                riscattaCouponGiftCard( _IDGiftcardCoupon );
            }
        });


        builder.setNegativeButton("Indietro", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void riscattaCouponGiftCard( final String IDGiftcardCoupon ) {
        // A new client is created for each redemption, using ports 80 and 443 for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams request = new RequestParams();
        request.add("action", "riscattaCouponGiftCard");
        request.add("IDGiftcardCoupon", IDGiftcardCoupon);
        Log.i("ALB3", "RESULT IDGiftcardCoupon:" + IDGiftcardCoupon);
        // The logged-in user must exist when this runs, because its token field is read without a
        // check.
        request.add("token", Utility.mem().getUserLogged(context).token);
        request.add("IDLocation", Utility.mem().location);
        Log.i("ALB3", "RESULT Utility.mem().location:" + Utility.mem().location);

        // A redeemed item turns "R" in the list; a failed or refused request is shown to the user.
        client.post(Utility.mem().urlService, request, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.i("GINGU", "RESULT:" + result);
                // Any success status counts as redeemed, whatever the logged body says; each
                // coupon with the same ID is set to "R".
                for (Coupon item : items) {
                    if (item.IDGiftcardCoupon.equals(IDGiftcardCoupon)) {
                        item.stato = "R";
                    }
                }
                // Triggers getView again, so the coupon is rebuilt through the "R" branch and is
                // no longer clickable.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                Log.i("GINGU", "ERROR");
                Utility.showMsg(context, "Coupon non riscattato");
            }
        });
    }




}
