package util;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * A bean property as the json binders see it: fastjson's FieldInfo under the SDK's name.
 */
public class FieldInfo extends com.alibaba.fastjson.util.FieldInfo {
    public FieldInfo(String name, Class<?> declaringClass, Class<?> fieldClass, Type fieldType, Field field,
                     int ordinal, int serializeFeatures, int parserFeatures) {
        super(name, declaringClass, fieldClass, fieldType, field, ordinal, serializeFeatures, parserFeatures);
    }
}
