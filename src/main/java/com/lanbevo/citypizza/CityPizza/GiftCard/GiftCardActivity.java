/*
 * Lets the user open a gift card by scanning a QR code or by typing a code, then hands that code
 * to MieCardActivity. onCreate shows the form and keeps its root view. The scan button replaces
 * the whole content view with a ZXing scanner and starts the camera. handleResult stops the
 * camera, puts the saved form back and forwards the scanned text. The code button opens a styled
 * dialog with a text field instead. Both paths end in apriMieCard, while onPause and onResume stop
 * and restart the camera around the scanner's lifetime.
 */
package com.lanbevo.citypizza.CityPizza.GiftCard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.zxing.Result;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Custom;
import com.lanbevo.citypizza.CityPizza.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class GiftCardActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private static final int ZXING_CAMERA_PERMISSION = 1;
    /**
     * Created once in onCreate and swapped in as the entire content view while scanning; onResume
     * checks whether it is attached to decide whether to restart the camera.
     */
    private ZXingScannerView scannerView;
    private View formView;
    private Class<?> mClss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gift_card);

        // Shows the up arrow, which onOptionsItemSelected treats like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(Utility.mem().getLbl("Gift Card"));

        TextView titleGcard = findViewById(R.id.titleGcard);

        titleGcard.setText(Utility.mem().getLbl("GIFTCARD"));
        titleGcard.setTypeface(null, Typeface.BOLD);
        titleGcard.setTextSize(30);

        scannerView = new ZXingScannerView(this);
        // The form, kept so handleResult can put it back, with its labels, colours and listeners,
        // in place of the scanner.
        formView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        Button accediQRcode = findViewById(R.id.accediQRcode);

        accediQRcode.setText(Utility.mem().getLbl("ACCEDIQRCODE"));

        accediQRcode.setBackgroundColor(Color.parseColor(Utility.mem().ColorBgBtn));
        accediQRcode.setTextColor(Color.WHITE);


        accediQRcode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The result handler is set before the scanner becomes the content and the camera
                // starts, so a code read straight away reaches handleResult.
                scannerView.setResultHandler(GiftCardActivity.this);
                setContentView(scannerView);
                scannerView.startCamera();
            }
        });

        Button accediCodice = findViewById(R.id.accediCodice);

        accediCodice.setText(Utility.mem().getLbl("ACCEDICODICE"));

        accediCodice.setBackgroundColor(Color.parseColor(Utility.mem().ColorBgBtn));
        accediCodice.setTextColor(Color.WHITE);

        accediCodice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the manual entry dialog; this path never touches the camera or the scanner
                // view.
                verificaConCodice();
            }
        });


        // Applies the theme colours, the status bar colour and the custom action bar after the
        // buttons have been configured.
        initView();

        // Installs a process-wide ViewPump interceptor whose Calligraphy config sets
        // SourceSansPro-Regular as the default font and reads per-view fonts from the fontPath
        // attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SourceSansPro-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }



    @Override
    public void onResume() {
        super.onResume();

        // The camera starts again only if the scanner is on screen, and is stopped in onPause and
        // after a scan, so it is released while the form is shown or the activity is in the background.
        if (scannerView.getParent() != null) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is stopped on every pause, scanning or not; onResume restarts it only when
        // the scanner is on screen.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult( Result result ) {
        // The toast shows the decoded text exactly as read, before anything else happens.
        Toast.makeText(this, "Scanned QR Code: " + result.getText(), Toast.LENGTH_SHORT).show();
        scannerView.stopCamera();
        // The form that the scanner replaced comes back as it was, so nothing needs reapplying.
        setContentView(formView);
        // The scanned text goes to MieCardActivity unchanged, by the same route as a typed code.
        apriMieCard(result.getText());
    }

    private void initView() {
        customizzami();
    }


    private void customizzami() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar and get only the action bar colour below.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(Color.parseColor(Utility.mem().ColorTabBar));

        }

        // ColorTabBar must be a colour string that Color.parseColor accepts, or parsing throws
        // here and for the status bar above.
        getSupportActionBar().setBackgroundDrawable( new ColorDrawable(Color.parseColor(Utility.mem().ColorTabBar)));
        TextView titleGcard = findViewById(R.id.titleGcard);
        titleGcard.setText(Utility.mem().getLbl("GIFTCARD"));

        Custom customHelper = new Custom();
        customHelper.setCustomActionBar(getSupportActionBar());
        customHelper.setFontText(titleGcard,true,30);
        customHelper.initCustomView(GiftCardActivity.this,"GIFTCARD");
    }

    private void verificaConCodice() {

        Custom customHelper = new Custom();

        // Vertical container holding just the text field; it becomes the dialog's custom view with
        // 20 and 10 of padding on its sides.
        LinearLayout cL = new LinearLayout(this);
        cL.setOrientation(LinearLayout.VERTICAL);

        EditText userInputLbl = new EditText(this);
        userInputLbl.setHint(Utility.mem().getLbl("PLACEHOLDERCODICE")+"...");


        cL.addView(userInputLbl);

        new MaterialStyledDialog.Builder(this)
                .setDescription(customHelper.getCustomFont(Utility.mem().getLbl("INSERTCODICEBODY"),false))
                .setTitle(customHelper.getCustomFont(Utility.mem().getLbl("INSERTCODICETITLE"),true))
                .setStyle(Style.HEADER_WITH_TITLE)
                .setIcon(R.drawable.warning)
                .setHeaderColor(R.color.warning)
                .withDarkerOverlay(true)
                .setCustomView(cL,20,10,20,10)
                .setPositiveText(customHelper.getCustomFont(Utility.mem().getLbl("VAIAVANTI"),true))
                .onPositive((dialog, which) -> {
                            // The text is read only when the positive button is tapped, so it
                            // reflects whatever the user typed last.
                            String userInput = userInputLbl.getText().toString();

                            // Blank input shows a toast and opens nothing; any non-empty text is
                            // passed on as typed, without trimming.
                            if (userInput == null || userInput.isEmpty()) {
                                Toast.makeText(this, "Label vuota o sbagliata", Toast.LENGTH_SHORT).show();
                            }
                            else {

                                Log.i("User Input", userInput);
                                apriMieCard(userInput);

                            }

                        }
                )

                .setNegativeText(customHelper.getCustomFont(Utility.mem().getLbl("ANNULLA"), true))

                .show();
    }

    private void apriMieCard(String codice) {

        // Both the scan path and the typed-code path arrive here; the code travels under the extra
        // key "userInput", and this activity stays on the back stack below the new one.
        Intent intent=new Intent(this,MieCardActivity.class);
        intent.putExtra("userInput", codice);
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts like back; other items are left to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
