package com.lanbevo.citypizza.CityPizza.Utente;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-up screen, which the brand hooks take as a type; its screen is not part of this app.
 */
public class RegistratiActivity extends AppCompatActivity {
}
