package com.lanbevo.citypizza.CityPizza.Model;

/**
 * How an order is paid: "1" in Contanti for cash, in Delivery for payment on delivery.
 */
public class TipoPagamento {
    public String Contanti;
    public String Delivery;
}
