/*
 * Holds the result of a contract payment: result code and message, member and merchant ids, order
 * number, sign number, total fee, a service money amount, a commodity name and an int from. Every
 * accessor only stores or returns its own field, with no checks or conversion.
 */
package com.melrafen.mobile.agreepayment.ui.bean;

import java.io.Serializable;

public class PayContractResult implements Serializable {

    private String memberId;
    private String merchantId;
    private String orderNo;
    private String resultCode;
    private String resultMsg;
    /**
     * Money amounts are kept as strings, just as they were set. Nothing here parses or validates
     * them, so callers that compute with them must handle null and malformed text.
     */
    private String serverMoney;
    private String signNo;
    private String totalFee;
    private String commodityName;
    /**
     * A primitive, so it reads 0 until setFrom is called, unlike the string fields, which read
     * null.
     */
    private int from;

    public String getCommodityName() {
        return commodityName;
    }

    public int getFrom() {
        return from;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getServerMoney() {
        return serverMoney;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setServerMoney(String serverMoney) {
        this.serverMoney = serverMoney;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
