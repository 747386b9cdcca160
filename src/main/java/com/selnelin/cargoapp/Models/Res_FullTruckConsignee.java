package com.selnelin.cargoapp.Models;

/**
 * One consignee from FullTruckCustomers/GetFullTruckConsignee, shown in the consignee
 * spinner for an EXISTING CONSIGNEE. It has the fields of a customer.
 */
public class Res_FullTruckConsignee extends CustomerResponse {
}
