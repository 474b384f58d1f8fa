/*
 * Holds a sign-list reply: a result code and message, the member and merchant ids, and a list of
 * sign entries. Each entry carries a bank card type, a bank code and name, cardNoX, nameX, phoneX
 * and a signNo. No method checks or converts a value: each setter stores what it is given and each
 * getter returns it unchanged, so any field never set reads as null.
 */
package com.melrafen.mobile.agreepayment.ui.bean;

import java.io.Serializable;
import java.util.List;

public class AgreeNoList implements Serializable {

    private String memberId;
    private String merchantId;
    /**
     * Null until setMerchantSignList is called, so callers must check it before iterating.
     */
    private List<MerchantSignListBean> merchantSignList;
    private String resultCode;
    private String resultMsg;

    /**
     * Implements Serializable as well because its instances sit in the outer list, and serializing
     * the outer object writes each element. A non-serializable element would make writeObject fail
     * with NotSerializableException.
     */
    public static class MerchantSignListBean implements Serializable{

        private String bankCardType;
        private String bankCode;
        private String bankName;
        private String cardNoX;
        private String nameX;
        private String phoneX;
        private String signNo;

        public String getBankCardType() {
            return bankCardType;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNoX() {
            return cardNoX;
        }

        public String getNameX() {
            return nameX;
        }

        public String getPhoneX() {
            return phoneX;
        }

        public String getSignNo() {
            return signNo;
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

        public void setCardNoX(String cardNoX) {
            this.cardNoX = cardNoX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public void setPhoneX(String phoneX) {
            this.phoneX = phoneX;
        }

        public void setSignNo(String signNo) {
            this.signNo = signNo;
        }
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this object.
     */
    public List<MerchantSignListBean> getMerchantSignList() {
        return merchantSignList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantSignList(List<MerchantSignListBean> merchantSignList) {
        this.merchantSignList = merchantSignList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
