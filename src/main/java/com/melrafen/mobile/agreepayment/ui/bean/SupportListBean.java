/*
 * Holds a supported-bank reply: merchant id, result code and message, a sign string and a list of
 * banks, each with a code, name and type. Unlike the other beans here, neither this class nor
 * BankListBean implements Serializable, so passing it to Java serialization throws
 * NotSerializableException.
 */
package com.melrafen.mobile.agreepayment.ui.bean;

import java.util.List;

public class SupportListBean {

    private String merchantId;
    private String resultCode;
    private String resultMsg;

    /**
     * The accessors expose the field beanList under the property name bankList. The list is
     * returned and stored by reference, without copying.
     */
    public List<BankListBean> getBankList() {
        return beanList;
    }

    public void setBankList(List<BankListBean> beanList) {
        this.beanList = beanList;
    }

    private List<BankListBean> beanList;

    public String getMerchantId() {
        return merchantId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSign() {
        return sign;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Null until setSign is called; nothing here checks it against the other fields.
     */
    private String sign;

    public static class BankListBean {
        private String bankCode;
        private String bankName;
        private String bankType;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankType() {
            return bankType;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }
    }
}
