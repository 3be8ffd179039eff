/*
 * A country entry, code and name, in MerchantInformation's countries list.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

public class Country {
    private String code;
    private String name;
}
