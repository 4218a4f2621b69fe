// Part of the stand-in for the Firebase Realtime Database (not served here): converts between the
// app's values (maps, lists, numbers, POJOs with public fields or getters/setters) and the stored
// tree (Map<String, Object> nodes with String / Long / Double / Boolean leaves, never empty).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Values {
    private Values() {
    }

    // ---- app value -> stored value ----

    /** Converts an app value to the stored form; null for "no value". Server values are resolved. */
    static Object toStore(Object o, Object current) {
        if (o == null) {
            return null;
        }
        if (o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Number) {
            return number((Number) o);
        }
        if (o instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) o;
            if (in.size() == 1 && in.containsKey(".sv")) {
                return serverValue(in.get(".sv"), current);
            }
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : in.entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) e.getKey();
                // A key such as ".foo" is dropped silently here. Firebase accepts only its own dot
                // keys such as ".priority", ".value" and ".sv", and rejects other keys that
                // contain a dot.
                if (key.startsWith(".")) {
                    continue; // .priority / .value metadata are not kept
                }
                checkKey(key);
                Object v = toStore(e.getValue(), child(current, key));
                if (v != null) {
                    out.put(key, v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (o instanceof Collection) {
            Map<String, Object> out = new HashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) o) {
                String key = Integer.toString(i++);
                Object v = toStore(item, child(current, key));
                if (v != null) {
                    out.put(key, v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> bean = new HashMap<>();
        for (Map.Entry<String, Object> e : beanValues(o).entrySet()) {
            Object v = toStore(e.getValue(), child(current, e.getKey()));
            if (v != null) {
                bean.put(e.getKey(), v);
            }
        }
        // A bean with no properties becomes no value here, whereas Firebase throws when it
        // serializes a class that has no properties to serialize.
        return bean.isEmpty() ? null : bean;
    }

    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18) {
                return (long) d;
            }
            return d;
        }
        return n.longValue();
    }

    private static Object serverValue(Object sv, Object current) {
        if ("timestamp".equals(sv)) {
            // This uses the device clock, while Firebase fills in the server's time. So stored
            // times carry any offset in the device clock.
            return System.currentTimeMillis();
        }
        if (sv instanceof Map && ((Map<?, ?>) sv).get("increment") instanceof Number) {
            Number delta = (Number) ((Map<?, ?>) sv).get("increment");
            if (current instanceof Long && !(delta instanceof Double || delta instanceof Float)) {
                return (Long) current + delta.longValue();
            }
            if (current instanceof Number) {
                return number(((Number) current).doubleValue() + delta.doubleValue());
            }
            return number(delta);
        }
        throw new DatabaseException("Invalid server value: " + sv);
    }

    static Object child(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    static void checkKey(String key) {
        if (key.isEmpty() || key.matches(".*[.#$\\[\\]/\\x00-\\x1f\\x7f].*")) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
    }

    /** The readable properties of a POJO: public getters and public fields, @Exclude left out. */
    private static Map<String, Object> beanValues(Object o) {
        Map<String, Object> out = new LinkedHashMap<>();
        Class<?> c = o.getClass();
        try {
            for (Method m : c.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                        || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class) || m.isBridge()) {
                    continue;
                }
                String prop = getterProperty(m);
                if (prop != null) {
                    out.put(propertyName(c, prop, m.getAnnotation(PropertyName.class)), m.invoke(o));
                }
            }
            for (Field f : fields(c)) {
                int mod = f.getModifiers();
                boolean named = f.isAnnotationPresent(PropertyName.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Exclude.class) || !(Modifier.isPublic(mod) || named)) {
                    continue;
                }
                String name = named ? f.getAnnotation(PropertyName.class).value() : f.getName();
                if (!out.containsKey(name)) {
                    f.setAccessible(true);
                    out.put(name, f.get(o));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + c.getName(), e);
        }
        return out;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                out.add(f);
            }
        }
        return out;
    }

    private static String getterProperty(Method m) {
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) {
            return decap(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decap(n.substring(2));
        }
        return null;
    }

    private static String decap(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** The stored name of bean property {@code prop}, honouring @PropertyName on its getter, setter or field. */
    private static String propertyName(Class<?> c, String prop, PropertyName direct) {
        if (direct != null) {
            return direct.value();
        }
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if ((n.equals("get" + cap) || n.equals("is" + cap) || n.equals("set" + cap)) && m.isAnnotationPresent(PropertyName.class)) {
                return m.getAnnotation(PropertyName.class).value();
            }
        }
        for (Field f : fields(c)) {
            if (f.getName().equals(prop) && f.isAnnotationPresent(PropertyName.class)) {
                return f.getAnnotation(PropertyName.class).value();
            }
        }
        return prop;
    }

    // ---- stored value -> app value ----

    /** A fresh, mutable plain copy: HashMap, ArrayList for array-like maps, String/Long/Double/Boolean. */
    static Object toPlain(Object v) {
        if (!(v instanceof Map)) {
            return v;
        }
        Map<?, ?> m = (Map<?, ?>) v;
        int max = -1;
        boolean array = true;
        for (Object k : m.keySet()) {
            int i = arrayIndex((String) k);
            if (i < 0) {
                array = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (array && max >= 0 && max < 2 * m.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toPlain(m.get(Integer.toString(i))));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) {
            out.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return out;
    }

    private static int arrayIndex(String k) {
        if (k.isEmpty() || k.length() > 9 || (k.length() > 1 && k.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < k.length(); i++) {
            if (!Character.isDigit(k.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(k);
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object v, Type type) {
        return (T) convertTo(v, type);
    }

    private static Object convertTo(Object v, Type type) {
        if (v == null) {
            return null;
        }
        // Both kinds fall back to a plain copy here, whereas Firebase throws for wildcard types
        // such as List<? extends Foo>.
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return toPlain(v);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                // The key type args[0] is ignored, so a Map<Integer, String> target still gets
                // String keys. Firebase throws for Maps whose key type is not String.
                return toMap(v, args[1]);
            }
            if (Collection.class.isAssignableFrom(raw)) {
                return toCollection(v, raw, args[0]);
            }
            return toBean(v, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return toPlain(v);
        }
        if (c == String.class) {
            if (v instanceof String) {
                return v;
            }
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (c == Boolean.class || c == boolean.class) {
            if (v instanceof Boolean) {
                return v;
            }
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(v instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + c.getSimpleName());
            }
            Number n = (Number) v;
            if (c == Long.class || c == long.class) {
                // A value beyond the long range, kept as a Double, is clamped to Long.MAX_VALUE or
                // Long.MIN_VALUE by longValue here. Firebase throws that it is out of the 64-bit
                // long range.
                return n.longValue();
            }
            if (c == Integer.class || c == int.class) {
                if (n.doubleValue() > Integer.MAX_VALUE || n.doubleValue() < Integer.MIN_VALUE) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                }
                return n.intValue();
            }
            if (c == Double.class || c == double.class) {
                return n.doubleValue();
            }
            if (c == Float.class || c == float.class) {
                return n.floatValue();
            }
            if (c == Number.class) {
                return n;
            }
            throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
        }
        if (c.isEnum()) {
            if (v instanceof String) {
                for (Object constant : c.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(v)) {
                        return constant;
                    }
                }
            }
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + v + "\"");
        }
        if (Map.class.isAssignableFrom(c)) {
            return toMap(v, Object.class);
        }
        if (Collection.class.isAssignableFrom(c)) {
            return toCollection(v, c, Object.class);
        }
        if (c.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        return toBean(v, c);
    }

    private static Map<String, Object> toMap(Object v, Type valueType) {
        if (!(v instanceof Map)) {
            throw new DatabaseException("Expected a Map while deserializing, but got a " + v.getClass().getName());
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            out.put((String) e.getKey(), convertTo(e.getValue(), valueType));
        }
        return out;
    }

    private static Collection<Object> toCollection(Object v, Class<?> raw, Type itemType) {
        Collection<Object> out = Set.class.isAssignableFrom(raw) ? new HashSet<>() : new ArrayList<>();
        Object plain = toPlain(v);
        if (!(plain instanceof List)) {
            throw new DatabaseException("Expected a List while deserializing, but got a " + v.getClass().getName());
        }
        List<?> list = (List<?>) plain;
        for (int i = 0; i < list.size(); i++) {
            out.add(convertTo(Values.child(v, Integer.toString(i)), itemType));
        }
        return out;
    }

    private static Object toBean(Object v, Class<?> c) {
        if (!(v instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + c.getName());
        }
        Object bean;
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            bean = k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.", e);
        }
        Map<?, ?> m = (Map<?, ?>) v;
        try {
            for (Method s : c.getMethods()) {
                String n = s.getName();
                if (!n.startsWith("set") || n.length() <= 3 || s.getParameterTypes().length != 1
                        || Modifier.isStatic(s.getModifiers()) || s.isAnnotationPresent(Exclude.class) || s.isBridge()) {
                    continue;
                }
                String name = propertyName(c, decap(n.substring(3)), s.getAnnotation(PropertyName.class));
                // Keys of m that match no setter or field are skipped silently. Firebase logs a
                // warning for them, or throws when the class carries ThrowOnExtraProperties.
                if (m.containsKey(name)) {
                    s.invoke(bean, convertTo(m.get(name), s.getGenericParameterTypes()[0]));
                }
            }
            for (Field f : fields(c)) {
                int mod = f.getModifiers();
                boolean named = f.isAnnotationPresent(PropertyName.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Exclude.class) || !(Modifier.isPublic(mod) || named)) {
                    continue;
                }
                String name = named ? f.getAnnotation(PropertyName.class).value() : f.getName();
                if (m.containsKey(name)) {
                    Object value = convertTo(m.get(name), f.getGenericType());
                    if (value != null || !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        f.set(bean, value);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + c.getName(), e);
        }
        return bean;
    }
}
