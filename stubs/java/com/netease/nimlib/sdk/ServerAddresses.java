/*
 * Stand-in for the NetEase IM SDK's private-deployment addresses
 * (com.netease.nimlib.sdk.ServerAddresses). The stand-in connects nowhere, so it holds only the
 * addresses it is given.
 */
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String lbs;
    public String defaultLink;
    public String nosUploadLbs;
}
