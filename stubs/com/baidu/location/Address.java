/*
 * Stand-in for the Baidu Location SDK's Address: the address parts of a fix.
 */
package com.baidu.location;

public class Address {

    public final String address;
    public final String province;
    public final String city;
    public final String district;

    Address(String address, String province, String city, String district) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
