// Stand-in for CSII's QR helper (not served by any registry): the answer of a QR scan.
package cn.com.csii.mobile.zxing.interfaces;

public interface DecodeQRCodeResult {
    void result(String resultString);
}
