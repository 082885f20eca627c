package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A credit of a gift card; stato "A" is still to be redeemed.
 */
public class Crediti {
    public String IDGiftcardCredito;
    public String stato;
    public String valore;

    public void loadData(JSONArray jsonArray, int i) throws JSONException {
        JSONObject jo = jsonArray.getJSONObject(i);
        IDGiftcardCredito = jo.getString("IDGiftcardCredito");
        stato = jo.getString("Stato");
        valore = jo.getString("Valore");
    }
}
