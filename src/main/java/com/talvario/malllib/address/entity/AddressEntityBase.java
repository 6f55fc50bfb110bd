package com.talvario.malllib.address.entity;

import java.io.Serializable;

/**
 * A delivery address as it is sent to postAddressInfo: the member, the recipient, the region with
 * its codes and the detailed address.
 */
public class AddressEntityBase implements Serializable {

    public String memberId;
    public String name;
    public String phone;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
    public String addressInfo;
    public boolean isPrimary;
}
