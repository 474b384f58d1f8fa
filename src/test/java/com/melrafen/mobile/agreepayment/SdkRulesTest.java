/*
 * Checks the SDK helper rules directly, with no screen involved: amount conversion between the
 * host's yuan text and fen, the sorted link string used for signing, fastjson binding of
 * snake_case gateway replies to the beans, sealing a request and round-tripping a reply, and the
 * null results when only placeholder keystore values are given. Each test calls static helpers and
 * shares no state with the others. Robolectric runs them so that android.util.Base64 has a working
 * implementation.
 */
package com.melrafen.mobile.agreepayment;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.melrafen.mobile.agreepayment.ui.bean.AgreeNoList;
import com.melrafen.mobile.agreepayment.ui.bean.SupportListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceUtils;
import signing.CipherUtil;
import signing.PayEncryptor;
import signing.SignStringBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void yuanAsTheHostFormatsItBecomesFen() {
        // Grouping commas and the trailing space are dropped before conversion, so 1,234.56 yuan
        // becomes 123456 fen.
        assertEquals("123456", DeviceUtils.toFen("1,234.56 "));
        // Half a fen does not vanish: 0.005 yuan comes out as 1 fen, not 0.
        assertEquals("1", DeviceUtils.toFen("0.005"));
        // formatAmount goes the other way, from fen to yuan with two decimals: 150 becomes 1.50.
        assertEquals("1.50", DeviceUtils.formatAmount("150"));
    }

    @Test
    public void linkStringIsSortedAndLeavesOutSignAndEmptyValues() {
        // Keys come out in order a, b. sign and sign_type are dropped, as are the empty c and the
        // null d, and the number 1 is written without quotes.
        assertEquals("a=1&b=2", SignStringBuilder.buildLinkString("{\"b\":\"2\",\"sign\":\"x\",\"a\":1,\"c\":\"\",\"d\":null,\"sign_type\":\"RSA\"}"));
    }

    @Test
    public void gatewayRepliesBindSnakeCaseKeysToTheBeans() {
        AgreeNoList cards = JSON.parseObject("{\"result_code\":\"0000\",\"merchant_sign_list\":[{\"bank_name\":\"招商银行\","
                + "\"card_no_x\":\"6225****5678\",\"phone_x\":\"138****0001\",\"sign_no\":\"SN9\"}]}", AgreeNoList.class);
        assertEquals("0000", cards.getResultCode());
        assertEquals("6225****5678", cards.getMerchantSignList().get(0).getCardNoX());
        assertEquals("SN9", cards.getMerchantSignList().get(0).getSignNo());
        SupportListBean banks = JSON.parseObject("{\"bank_list\":[{\"bank_name\":\"中信银行\",\"bank_type\":\"1\"}]}", SupportListBean.class);
        assertEquals("1", banks.getBankList().get(0).getBankType());
        // fastjson returns null for null text, and by default it leaves null-valued map entries
        // out, so a map holding only a null sign serialises to {}.
        assertNull(JSON.parseObject(null));
        Map<String, String> params = new HashMap<>();
        params.put("sign", null);
        assertEquals("{}", JSON.toJSONString(params));
    }

    @Test
    public void requestIsSealedForThePlatformAndAReplyOpensWithItsKey() throws Exception {
        Map<String, String> sealed = PayEncryptor.buildEncryptedPayload("{\"merchant_id\":\"100000000000147\"}");
        // The encryptkey field decodes to 256 bytes, and the data field must not show the plain
        // merchant_id key.
        assertEquals(256, Base64.decode(sealed.get("encryptkey"), Base64.NO_WRAP).length);
        assertFalse(sealed.get("data").contains("merchant_id"));

        String key = "Ab3dEf7hIj1kLm9n";
        // Encrypting and then decrypting with the same 16-character key must restore the JSON
        // exactly, non-ASCII message included.
        assertEquals("{\"result_msg\":\"支付成功\"}", CipherUtil.decrypt(CipherUtil.encrypt("{\"result_msg\":\"支付成功\"}", key), key));
    }

    @Test
    public void placeholderMerchantKeySignsNothingAndOpensNothing() {
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", "100000000000147");
        // With only the placeholder keystore text, both calls return null rather than throwing.
        assertNull(PayEncryptor.sign(params, "YOUR_PKCS12_KEYSTORE_BASE64", "YOUR_KEYSTORE_PASSWORD"));
        assertNull(PayEncryptor.decryptData("data", "key", "YOUR_PKCS12_KEYSTORE_BASE64", "YOUR_KEYSTORE_PASSWORD"));
    }
}
