/*
 * Fills an order from element i of a service JSON array and builds its payment type from the
 * nested "TipoPagamento" object.
 */
package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order of the user.
 */
public class Ordine {
    public String id;
    public String pagato;
    public String extraData1;
    public TipoPagamento payType;

    public void loadData(JSONArray jsonArray, int i) throws JSONException {
        JSONObject jo = jsonArray.getJSONObject(i);
        id = jo.getString("IDOrdine");
        pagato = jo.getString("Pagato");
        extraData1 = jo.getString("ExtraData1");
        // getJSONObject throws when the key is missing, leaving id, pagato and extraData1 already
        // set and payType unchanged.
        JSONObject tipo = jo.getJSONObject("TipoPagamento");
        payType = new TipoPagamento();
        payType.Contanti = tipo.getString("Contanti");
        payType.Delivery = tipo.getString("Delivery");
    }
}
