/*
 * Declares an empty interface with no methods, so implementers take on no obligations.
 */
package com.melrafen.mobile.agreepayment.json.serializer;

public interface JsonSerializer {
}
