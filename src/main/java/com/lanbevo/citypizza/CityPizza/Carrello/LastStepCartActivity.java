/*
 * Ends the cart flow by reading the placed order's id from the "IDOrdine" extra and passing the
 * finish button's tap to the brand's kiosk step with type "ORDINECOMPLETATO". riparti returns to
 * the home and closes this screen.
 */
package com.lanbevo.citypizza.CityPizza.Carrello;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbevo.citypizza.CityPizza.Custom;
import com.lanbevo.citypizza.CityPizza.MainActivity;
import com.lanbevo.citypizza.CityPizza.R;

/**
 * The cart's last step: the order with id currentIdOrdine has been placed.
 */
public class LastStepCartActivity extends AppCompatActivity {

    public ProgressDialog dialog;
    public String currentIdOrdine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_step_cart);
        currentIdOrdine = getIntent().getStringExtra("IDOrdine");

        findViewById(R.id.bttFinisciTutto).setOnClickListener(v -> Custom.mem().initScreenKiosk(v, "ORDINECOMPLETATO", this));
    }

    /**
     * Back to the home, closing the screens above it.
     */
    public void riparti() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the screens stacked above a home that is already running, so Back
        // cannot lead to the cart again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
