/*
 * Static helpers used across the SDK: string and properties-file checks, reflective access to bean
 * getters and setters, lookup of enum constants by name or text, building and parsing URL-encoded
 * query strings, and a form POST over HttpURLConnection. Reflection and charset failures are
 * rethrown as unchecked exceptions, while field and method lookups that find nothing return null.
 * getGettableProperties and getGetterMethod follow the same get/is naming rule in opposite
 * directions.
 */
package com.ralvivik.util.lang;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Static helpers for strings, reflection on bean properties, query strings and HTTP.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean empty(final String s) {
        // Only null and the zero-length string count; " " is not empty.
        return s == null || s.isEmpty();
    }

    /**
     * Null when the file cannot be opened or read.
     */
    public static Properties readPropertiesFromFile(final String fileName) {
        // A missing file raises FileNotFoundException, which is an IOException, so it also ends in
        // null; the stream is closed either way.
        try (InputStream in = new FileInputStream(fileName)) {
            final Properties props = new Properties();
            props.load(in);
            return props;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Finds the constant whose name or protocol text (its toString) is the value. A null value
     * gives null; a value that names no constant throws IllegalArgumentException.
     */
    @SuppressWarnings("rawtypes")
    public static Enum enumValueOf(final Class<? extends Enum> type, final String value) {
        if (value == null) {
            return null;
        }
        // Constants are tried in declaration order, and the first whose name or toString equals
        // the value wins; the comparison is case-sensitive.
        for (final Enum e : type.getEnumConstants()) {
            if (e.name().equals(value) || e.toString().equals(value)) {
                return e;
            }
        }
        throw new IllegalArgumentException("No " + type.getSimpleName() + " for " + value);
    }

    /**
     * The public getter of the property, inherited ones included; null when there is none.
     */
    public static Method getGetterMethod(final Class<?> type, final String property) {
        // For example, "vendorTxCode" gives "getVendorTxCode", then "isVendorTxCode" if the first
        // is missing. An empty property throws StringIndexOutOfBoundsException here.
        final String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // getMethod(false, ...) returns null for a static method, so static getters are never
        // found.
        Method m = getMethod(false, type, "get" + suffix, new Class[0]);
        if (m == null) {
            m = getMethod(false, type, "is" + suffix, new Class[0]);
        }
        return m;
    }

    /**
     * Names of the properties that the type, with what it inherits, has public getters for.
     */
    public static Set<String> getGettableProperties(final Class<?> type) {
        final Set<String> ret = new LinkedHashSet<String>();
        // getMethods returns public methods, inherited ones included. The declaring-class test
        // leaves out getClass, and the set keeps first-seen order while collapsing names that
        // appear more than once.
        for (final Method m : type.getMethods()) {
            final String name = m.getName();
            // "get" is checked first. For example, "getVendorTxCode" gives prefix 3 and
            // "vendorTxCode", and "isGiftAid" gives prefix 2 and "giftAid". The length test skips
            // a bare "get" or "is".
            final int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix > 0 && name.length() > prefix && m.getParameterTypes().length == 0
                    && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                ret.add(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1));
            }
        }
        return ret;
    }

    public static Object getPropertyValue(final Object bean, final String property) {
        final Method m = getGetterMethod(bean.getClass(), property);
        if (m == null) {
            throw new IllegalArgumentException("No getter for " + property + " on " + bean.getClass());
        }
        return invoke(m, bean);
    }

    public static void setPropertyValue(final Object bean, final String property, final Object value) {
        final String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // Takes the first public one-argument method with the setter name whose parameter accepts
        // the value. A null value is accepted by any such method, so with overloads the pick
        // depends on the order of getMethods, which is unspecified.
        for (final Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1
                    && (value == null || m.getParameterTypes()[0].isInstance(value))) {
                invoke(m, bean, value);
                return;
            }
        }
        throw new IllegalArgumentException("No setter for " + property + " on " + bean.getClass());
    }

    /**
     * Null when the class declares no such field.
     */
    public static Field getDeclaredField(final Class<?> type, final String name) {
        try {
            // Class.getDeclaredField searches only this class, not its superclasses, and finds
            // non-public fields too.
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * The public method of that name and those parameters, static or not as asked; null when there
     * is none.
     */
    public static Method getMethod(final boolean isStatic, final Class<?> type, final String name,
            final Class<?>[] params) {
        try {
            final Method m = type.getMethod(name, params);
            // A method that is found but is static when an instance method was asked for, or the
            // reverse, also gives null.
            return Modifier.isStatic(m.getModifiers()) == isStatic ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * URL-encoded "name=value&amp;..." for an HTTP post.
     */
    public static String toQueryString(final Map<String, String> map, final String charset) {
        return toQueryString(map, true, true, charset);
    }

    /**
     * A null value is written as empty.
     */
    public static String toQueryString(final Map<String, String> map, final boolean encodeKeys,
            final boolean encodeValues, final String charset) {
        final List<String> pairs = new ArrayList<String>();
        for (final Map.Entry<String, String> e : map.entrySet()) {
            // For example, {Amount=10.00, Description=null} gives "Amount=10.00&Description=", and
            // an empty map gives "". URLEncoder turns a space into "+".
            final String value = e.getValue() == null ? "" : e.getValue();
            pairs.add((encodeKeys ? encode(e.getKey(), charset) : e.getKey()) + "="
                    + (encodeValues ? encode(value, charset) : value));
        }
        return String.join("&", pairs);
    }

    /**
     * The reverse of toQueryString: the value is everything after the first '='.
     */
    public static Map<String, String> parseQueryString(final String query, final boolean urlDecode,
            final String charset) {
        final Map<String, String> ret = new LinkedHashMap<String, String>();
        // split drops trailing empty pieces and the check below skips the rest, so "a=1&&b" gives
        // a=1 and b="". An empty query gives an empty map, and a repeated key keeps its first
        // position but takes the last value.
        for (final String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            final int eq = pair.indexOf('=');
            final String key = eq < 0 ? pair : pair.substring(0, eq);
            // For example, "k=a=b" gives key "k" and value "a=b", since only the first '=' splits
            // the pair.
            final String value = eq < 0 ? "" : pair.substring(eq + 1);
            ret.put(urlDecode ? decode(key, charset) : key, urlDecode ? decode(value, charset) : value);
        }
        return ret;
    }

    /**
     * Posts the body as an HTML form and returns the response body.
     */
    public static String httpPost(final String url, final String body) {
        try {
            final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                // Characters outside US-ASCII become '?', so only text that is already
                // URL-encoded, as toQueryString produces, passes through intact.
                out.write(body.getBytes(StandardCharsets.US_ASCII));
            }
            // getInputStream throws IOException for an HTTP status of 400 or higher, which
            // surfaces as UncheckedIOException. A successful body is decoded as UTF-8 whatever the
            // response header says.
            try (InputStream in = conn.getInputStream()) {
                final ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                return buf.toString(StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("HTTP POST to " + url + " failed", e);
        }
    }

    private static Object invoke(final Method m, final Object bean, final Object... args) {
        try {
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is rethrown as the cause of an IllegalStateException.
            return m.invoke(bean, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Could not call " + m, e);
        }
    }

    private static String encode(final String s, final String charset) {
        try {
            // The charset is looked up by name, such as "UTF-8"; an unknown name becomes an
            // IllegalArgumentException whose message is that name.
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
    }

    private static String decode(final String s, final String charset) {
        try {
            return URLDecoder.decode(s, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
    }
}
