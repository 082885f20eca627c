/*
 * Sets up the home. It registers itself in the shared Utility, lets the brand fill the content,
 * styles the bottom navigation and routes its taps. apriMenuDigitale opens the chosen store's web
 * menu through a view intent.
 */
package com.lanbevo.citypizza.CityPizza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.GiftCard.GiftCardActivity;

/**
 * The home: the brand fills it and styles its bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utility.getLbl resolves strings through this field, so it must be set before any code
        // calls it.
        Utility.mem().ma = this;
        setContentView(R.layout.activity_main);

        Custom.mem().initCustomViewHome();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        Custom.mem().setNavigationTypeface(navigation);
        // The brand icons keep their own colours.
        navigation.setItemIconTintList(null);
        // The navigation view's first child is its menu view, whose children are the item views
        // that the brand gives icons to.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            Custom.mem().setIconMenu(item.getItemData().getItemId(), item);
        }

        navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_account) {
                startActivity(new Intent(this, GiftCardActivity.class));
            }
            // Returning true only for home keeps home selected, while the account tap opens the
            // gift card screen without moving the selection.
            return item.getItemId() == R.id.navigation_home;
        });
    }

    /**
     * Opens the digital menu of the chosen store.
     */
    public void apriMenuDigitale() {
        Uri menu = Uri.parse(Utility.mem().baseURL + getString(R.string.folder) + "/menu?IDLocation=" + Utility.mem().location);
        startActivity(new Intent(Intent.ACTION_VIEW, menu));
    }
}
