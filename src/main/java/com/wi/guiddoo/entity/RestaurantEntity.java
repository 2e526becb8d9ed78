package com.wi.guiddoo.entity;

/**
 * Holder for restaurant data of the city; no values are kept yet.
 */
public class RestaurantEntity {

}
