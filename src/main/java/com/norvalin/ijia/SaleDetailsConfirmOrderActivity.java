package com.norvalin.ijia;

/** The shop's order confirmation. Only its class is used here: AddressEditActivity closes it once an address is
 *  saved, so the order is confirmed afresh with the new address. */
public class SaleDetailsConfirmOrderActivity extends BaseActivity {
}
