/*
 * Shows a list of gift-card credits as coloured cards and lets the user redeem the active ones.
 * getView builds each row from a Crediti and picks its label and background from the stato code.
 * Only rows in state "A" get a click listener; it opens showConfirmationDialog, whose "Si" button
 * calls riscattaCreditoGiftCard. That method posts the credit ID, the logged-in user's token and
 * the current location to the service URL. On success it sets the matching items in the shared
 * items list to "R" and refreshes the list, so the row is redrawn as redeemed and can no longer be
 * tapped.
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
import com.lanbevo.citypizza.CityPizza.Model.Crediti;
import com.lanbevo.citypizza.CityPizza.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class CreditiAdapter extends ArrayAdapter<Crediti> {

    /**
     * This is the same list handed to ArrayAdapter, so the stato changes made in the response
     * handler are what getView reads after notifyDataSetChanged.
     */
    private List<Crediti> items;
    /**
     * Layout resource inflated for each row; it must contain linearGC, statoGC and valoreGC,
     * because getView looks all three up.
     */
    int crtLayout;
    private Context context;

    public CreditiAdapter(Context context, List<Crediti> items, int crtlayout) {
        super(context, crtlayout, items);
        this.crtLayout = crtlayout;
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated from crtLayout on every call rather than reusing row, so no
        // background colour or click listener carries over from another item.
        View rowView = inflater.inflate(crtLayout, parent, false);

        Crediti crediti = items.get(position);

        //LinearLayout

        LinearLayout linearLayout = rowView.findViewById(R.id.linearGC);

        // mutate() gives this row its own drawable state; without it, setColor on the shared
        // border_rounded drawable would recolour every row that uses it.
        linearLayout.setBackground(rowView.getResources().getDrawable(R.drawable.border_rounded).mutate());
        linearLayout.setPadding(16, 20, 16, 8);
        ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#2c5140"));


        // Kept as a final local so the click listener below can still pass it to the dialog after
        // getView has returned.
        final String _IDGiftcardCredito = crediti.IDGiftcardCredito;

        // STATO
        TextView statoTextView = rowView.findViewById(R.id.statoGC);
        final String _stato = crediti.stato;
        // stato must not be null, because equals is called on it right after; each of the four
        // branches below then replaces this raw code with a label.
        statoTextView.setText(_stato);
        Log.i("ALB3", "RESULT crediti.stato:" + crediti.stato );

        // "A" marks a credit still to be redeemed: it gets its own background and the only click
        // listener in the row, so tapping the card offers to redeem it.
        if (_stato.equals("A")) {
            statoTextView.setText("Credito da riscattare");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#013f28"));

            // Solo i crediti attivi possono essere riscattati
            linearLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showConfirmationDialog(_IDGiftcardCredito);
                }
            });

        } else if (_stato.equals("R")) {
            statoTextView.setText("Credito riscattato");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#cecece"));

        } else if (_stato.equals("D")) {
            statoTextView.setText("Credito disattivato");
            statoTextView.setTextColor(Color.parseColor("#FFFFFF"));

            ((GradientDrawable) linearLayout.getBackground()).setColor(Color.parseColor("#ff0000"));

        }
        else {
            // An unknown code keeps the base background set above and the text colour from the
            // layout, since only the known branches change them.
            statoTextView.setText("Stato non riconosciuto");
        }
        statoTextView.setGravity(Gravity.CENTER);
        statoTextView.setPadding(0, 25, 0, 0);

        //VALORE

        TextView valoreTextView = rowView.findViewById(R.id.valoreGC);
        // The value is printed as stored, followed by a euro sign; for example, valore 25 gives
        // "25€".
        valoreTextView.setText(crediti.valore + "€");
        valoreTextView.setTextColor(Color.parseColor("#FFFFFF"));
        valoreTextView.setGravity(Gravity.CENTER);
        valoreTextView.setPadding(0, 10, 0, 25);


        return rowView;

    }



    /**
     * Only "Si" acts; "Indietro" has an empty handler and simply closes the dialog, leaving the
     * credit untouched.
     */
    private void showConfirmationDialog( final String _IDGiftcardCredito ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle("Riscatto Credito");
        builder.setMessage("Vuoi riscattare il credito?");

        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                riscattaCreditoGiftCard( _IDGiftcardCredito );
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

    private void riscattaCreditoGiftCard( final String IDGiftcardCredito ) {
        // A fresh client is created for each request, using ports 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams request = new RequestParams();
        request.add("action", "riscattaCreditoGiftCard");
        request.add("IDGiftcardCredito", IDGiftcardCredito);
        Log.i("ALB3", "RESULT IDGiftcardCredito:" + IDGiftcardCredito);
        // getUserLogged must return a user here, because its token field is read directly; the
        // location is taken from the same Utility.mem() holder.
        request.add("token", Utility.mem().getUserLogged(context).token);
        request.add("IDLocation", Utility.mem().location);
        Log.i("ALB3", "RESULT Utility.mem().location:" + Utility.mem().location);


        // A redeemed item turns "R" in the list; a failed or refused request is shown to the user.
        client.post(Utility.mem().urlService, request, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.i("GINGU", "RESULT:" + result);
                // Any success status marks the credit redeemed, and the response body is only
                // logged; every item whose ID matches is changed, so duplicates are all updated.
                for (Crediti item : items) {
                    if (item.IDGiftcardCredito.equals(IDGiftcardCredito)) {
                        item.stato = "R";
                    }
                }
                // Redraws the list, so getView rebuilds this row through the "R" branch, with no
                // click listener.
                notifyDataSetChanged();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                Log.i("GINGU", "ERROR");
                Utility.showMsg(context, "Credito non riscattato");
            }
        });
    }




}
