// 替身 / stand-in for the Huawei HMS SDK (com.huawei.hms.support.api.entity.pay): the signed
// order a Huawei payment is made with. Only the fields PayModel.createPayReq fills.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String url;
    public String urlVer;
    public String sign;
    public String serviceCatalog;
    public String merchantName;
    public String extReserved;
}
