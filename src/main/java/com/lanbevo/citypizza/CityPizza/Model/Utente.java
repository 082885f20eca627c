package com.lanbevo.citypizza.CityPizza.Model;

/**
 * The logged user; token names it to the web service.
 */
public class Utente {
    public String token;
}
