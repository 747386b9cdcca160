package com.selnelin.cargoapp.Models;

/**
 * A service location off the chosen route, an element of Res_RouteLocations'
 * "OtherLocationslist": the location's id and name, as a route stop has.
 */
public class OtherLocations extends Routelocation {
}
