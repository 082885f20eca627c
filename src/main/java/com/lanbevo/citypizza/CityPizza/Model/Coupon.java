package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon of a gift card; tipo "PERC" or "EURO" tells how valore is shown.
 */
public class Coupon {
    public String IDGiftcardCoupon;
    public String stato;
    public String valore;
    public String tipo;

    public void loadData(JSONArray jsonArray, int i) throws JSONException {
        JSONObject jo = jsonArray.getJSONObject(i);
        IDGiftcardCoupon = jo.getString("IDGiftcardCoupon");
        stato = jo.getString("Stato");
        valore = jo.getString("Valore");
        tipo = jo.getString("Tipo");
    }
}
