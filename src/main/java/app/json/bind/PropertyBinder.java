/*
 * Writes one parsed JSON value into one property of a target object. For an enum-typed property,
 * the constructor builds a sorted table of 64-bit name hashes and a parallel array of constants,
 * and findEnumByHash searches that table by binary search. Subclasses read values in parseInto.
 * setValue stores them through the field or a method, as fieldInfo directs, while the primitive
 * setters always use the field.
 */
package app.json.bind;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * 属性映射
 */
public abstract class PropertyBinder {
    public final Class<?> type;

    /**
     * Hashes of the enum constant names, sorted ascending; enumValues holds the constant for each
     * index. Both stay null unless the property's class is an enum.
     */
    protected long[] enumHashes;
    protected Enum[] enumValues;

    public final FieldInfo fieldInfo;

    public PropertyBinder(Class<?> type, FieldInfo fieldInfo, int features) {
        super();
        this.type = type;
        this.fieldInfo = fieldInfo;

        // With no fieldInfo the enum tables stay null, so findEnumByHash always answers null.
        if (fieldInfo == null) {
            return;
        }

        Class<?> fieldClass = fieldInfo.fieldClass;

        if (fieldClass.isEnum()) {
            Enum[] enums = (Enum[]) fieldClass.getEnumConstants();
            long[] rawHashCodes = new long[enums.length];

            enumHashes = new long[enums.length];
            for (int i = 0; i < enums.length; ++i) {
                Enum e = enums[i];
                String name = e.name();

                // FNV-1a 64-bit hash of the constant name
                long hash = 0xcbf29ce484222325L;

                // Each UTF-16 char is mixed in whole, not as bytes, and the long multiply wraps
                // modulo 2^64.
                for (int j = 0; j < name.length(); ++j) {
                    char ch = name.charAt(j);
                    hash ^= ch;
                    hash *= 0x100000001b3L;
                }

                rawHashCodes[i] = hash;
                enumHashes[i] = hash;
            }

            Arrays.sort(enumHashes);
            enumValues = new Enum[enums.length];

            // Matches each sorted hash to the constant that produced it. Example: constants A and
            // B hashing to 5 and 2 sort to [2, 5], giving enumValues [B, A]. If two names share a
            // hash, both slots get the constant declared first.
            for (int i = 0; i < enumHashes.length; ++i) {
                for (int j = 0; j < rawHashCodes.length; ++j) {
                    if (enumHashes[i] == rawHashCodes[j]) {
                        enumValues[i] = enums[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the property is not an enum or no name hashes to the value; binarySearch
     * relies on the sort done in the constructor.
     */
    public Enum findEnumByHash(long hash) {
        if (enumValues == null) {
            return null;
        }

        int index = Arrays.binarySearch(enumHashes, hash);
        if (index < 0) {
            return null;
        }

        return enumValues[index];
    }

    public abstract void parseInto(DefaultJSONParser p, Object object, Type fieldType, Map<String, Object> objectMap);

    public void setValue(Object object, Object value) {
        // A null cannot be stored in a primitive field, so the write is skipped and the current
        // value is kept.
        if (value == null && fieldInfo.fieldClass.isPrimitive()) {
            return;
        }

        Field field = fieldInfo.field;
        Method method = fieldInfo.method;

        try {
            if (fieldInfo.fieldAccess) {
                // A get-only property is filled by adding into the Map or Collection the object
                // already holds instead of replacing it; if that holder is null, nothing is
                // written.
                if (!fieldInfo.getOnly) {
                    field.set(object, value);
                } else {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map == null) {
                            return;
                        }
                        map.putAll((Map) value);
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection == null) {
                            return;
                        }
                        collection.addAll((Collection) value);
                    }
                }
            } else {
                if (!fieldInfo.getOnly) {
                    method.invoke(object, value);
                } else {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) method.invoke(object);
                        if (map == null) {
                            return;
                        }
                        map.putAll((Map) value);
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection == null) {
                            return;
                        }
                        collection.addAll((Collection) value);
                    }
                }
            }
        } catch (Exception ex) {
            throw new JSONException("set property error, " + fieldInfo.name, ex);
        }
    }

    /**
     * These setters skip setValue's checks and use fieldInfo.field directly, so they need a
     * field-backed property whose type accepts the value.
     */
    public void setInt(Object object, int value) throws IllegalAccessException {
        fieldInfo.field.setInt(object, value);
    }

    public void setLong(Object object, long value) throws IllegalAccessException {
        fieldInfo.field.setLong(object, value);
    }

    public void setFloat(Object object, float value) throws IllegalAccessException {
        fieldInfo.field.setFloat(object, value);
    }

    public void setDouble(Object object, double value) throws IllegalAccessException {
        fieldInfo.field.setDouble(object, value);
    }
}
