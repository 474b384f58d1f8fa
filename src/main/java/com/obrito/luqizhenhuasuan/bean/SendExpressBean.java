package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/order/send: the answer to shipping an order.
 */
public class SendExpressBean extends BaseBean {
}
