package com.lanbevo.citypizza.CityPizza.Model;

/**
 * A store of the chain.
 */
public class Location {
    public String id;
    public String name;
    public String address;
    public String servizioAttivo;
}
