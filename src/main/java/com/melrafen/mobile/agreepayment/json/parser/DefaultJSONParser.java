package com.melrafen.mobile.agreepayment.json.parser;

/**
 * fastjson's parser under the SDK's name; the binders take it as a parameter.
 */
public class DefaultJSONParser extends com.alibaba.fastjson.parser.DefaultJSONParser {
    public DefaultJSONParser(String input) {
        super(input);
    }
}
