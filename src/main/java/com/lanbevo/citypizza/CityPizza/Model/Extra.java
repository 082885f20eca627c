package com.lanbevo.citypizza.CityPizza.Model;

/**
 * An extra data item of a product.
 */
public class Extra {
}
