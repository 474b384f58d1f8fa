/*
 * Reads one value from the parser as the requested type, given a context object.
 */
package app.json.bind;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public interface ValueReader {
    <T> T read(DefaultJSONParser p, Type fieldType, Object contextObject);
}
