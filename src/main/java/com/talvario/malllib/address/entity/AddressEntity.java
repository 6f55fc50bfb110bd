package com.talvario.malllib.address.entity;

/**
 * A saved delivery address (getAddressList, getUserDefaultAddress). A reply without addressId may
 * carry msg instead, e.g. when the member has no default address in the region.
 */
public class AddressEntity extends AddressEntityBase {

    public String addressId;
    public String msg;
}
