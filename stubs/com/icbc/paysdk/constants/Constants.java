/*
 * Stand-in for the ICBC pay SDK's Constants: the bank's gateway addresses, which the app sets.
 * The stand-in contacts no gateway, so they are only kept.
 */
package com.icbc.paysdk.constants;

public class Constants {

    public static String PAY_LIST_IP;
    public static String Start_B2C_IP;
}
