package com.lanbevo.citypizza.CityPizza.Core;

import android.app.AlertDialog;
import android.content.Context;

import com.lanbevo.citypizza.CityPizza.Custom;
import com.lanbevo.citypizza.CityPizza.MainActivity;
import com.lanbevo.citypizza.CityPizza.Model.Location;
import com.lanbevo.citypizza.CityPizza.Model.Ordine;
import com.lanbevo.citypizza.CityPizza.Model.Utente;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared by the screens: brand colours, the chosen store, the order in progress and
 * the service addresses.
 */
public class Utility {

    private static Utility _instance;

    public String ColorBgBtn = "#013F28";
    public String ColorTabBar = "#2C5140";
    public String ColorBg = "#FFFFFF";

    public String location = "";
    public String locationName = "";
    public String servizioAttivo = "";
    public String lang = "it";
    public String currentOrderType = "";
    public String currentTipoMenu = "";

    public String baseURL = Custom.mem().getBasePath();
    public String urlService = baseURL + "service.php";

    public MainActivity ma;
    public Ordine ordine = new Ordine();
    public List<Location> locs = new ArrayList<Location>();

    public static Utility mem() {
        if (_instance == null) {
            _instance = new Utility();
        }

        return _instance;
    }

    /**
     * The string resource named key, or key itself when there is none.
     */
    public String getLbl(String key) {
        int id = ma.getResources().getIdentifier(key, "string", ma.getPackageName());
        return id == 0 ? key : ma.getString(id);
    }

    /**
     * The user that the login saved in the app's preferences.
     */
    public Utente getUserLogged(Context context) {
        Utente utente = new Utente();
        utente.token = context.getSharedPreferences("utente", Context.MODE_PRIVATE).getString("token", null);
        return utente;
    }

    public static void showMsg(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
