/*
 * Given a parsed element, the requested Type and a context for deserializing nested members, an
 * implementation returns the value as T.
 */
package androidx.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns a JsonElement tree into T; failures are thrown as JsonParseException.
 */
public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException;
}
