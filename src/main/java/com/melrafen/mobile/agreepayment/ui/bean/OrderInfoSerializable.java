/*
 * Carries the data for one payment order: merchant and member ids, order number, time, fee, title,
 * body, token, seller email and notify URL. It also holds the signed bank card's sign number, card
 * type, bank code and name, card number and phone. The order fields are filled from a string map
 * through initial, while the card fields are set one by one through their setters. Both groups
 * travel together when the object is serialized. All values, the fee included, are kept as
 * strings, with no parsing or checks.
 */
package com.melrafen.mobile.agreepayment.ui.bean;

import java.io.Serializable;
import java.util.Map;

public class OrderInfoSerializable implements Serializable{
    /**
     * Sixteen string fields share this one declaration, and each starts as null.
     */
    private String
            merchantId,
            orderNo,
            transactionTime,
            totalFee,
            title,
            body,
            memberId,
            token,
            sellerEmail,
            notifyUrl,
            signNo,
            bankCardType,
            bankCode,
            bankName,
            cardNo,
            phone;

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBody() {
        return body;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    /**
     * Overwrites ten order fields with map.get results, so a missing key sets that field to null
     * even if it held a value before. The six card fields are left untouched. A null map throws
     * NullPointerException on the first get.
     */
    public void initial(Map<String, String> map){
        setMerchantId(map.get("merchant_id"));
        setOrderNo(map.get("order_no"));
        // Unlike the other keys this one is camelCase, so a map that uses a snake_case key for the
        // time leaves transactionTime null.
        setTransactionTime(map.get("transactionTime"));
        setTotalFee(map.get("total_fee"));
        setTitle(map.get("title"));
        setBody(map.get("body"));
        setMemberId(map.get("member_id"));
        setToken(map.get("token"));
        setSellerEmail(map.get("seller_email"));
        setNotifyUrl(map.get("notify_url"));
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
}
