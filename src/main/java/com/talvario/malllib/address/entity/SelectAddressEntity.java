package com.talvario.malllib.address.entity;

/**
 * An address row of the picker and whether the user has chosen it.
 */
public class SelectAddressEntity {

    public AddressEntity address;
    public boolean isSelected;
}
