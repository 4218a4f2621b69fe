/*
 * Gson-style adapter that handles four shapes of value, chosen by kind: arrays, collections,
 * values whose runtime class must match a bound, and enums. For arrays and collections, delegate
 * wraps the element adapter, and aux holds the component class or the factory for an empty
 * collection. For the bound check, aux is the class. For enums, aux maps JSON names to constants
 * and delegate maps constants back to names. Each constructor fixes kind, and read and write
 * switch on it.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class MultiTypeAdapter extends ValueAdapter {
	// 0: array, 1: collection, 2: checked runtime type, 3: enum
	public final int kind;
	/**
	 * delegate and aux change type with kind, so each branch casts them to what its constructor
	 * stored.
	 */
	public final Object delegate;
	public final Object aux;

	/**
	 * @param type The full generic type used by {@code delegate}
	 */
	public MultiTypeAdapter(JsonMapper gson, Type type, ValueAdapter typeAdapter, InstanceFactory instanceFactory) {
		this.kind = 1;
		this.delegate = new ReflectiveTypeAdapter(gson, typeAdapter, type);
		this.aux = instanceFactory;
	}

	/**
	 * @param componentType The element type of the array
	 */
	public MultiTypeAdapter(JsonMapper gson, ValueAdapter delegate, Class componentType) {
		this.kind = 0;
		this.delegate = new ReflectiveTypeAdapter(gson, delegate, componentType);
		this.aux = componentType;
	}

	public static final EmptyFactory FACTORY = new EmptyFactory(0);

	@Override
	public final Object read(JsonInput in) {
		switch (this.kind) {
			case 0:
				if (in.peekToken() == JsonToken.NULL) {
					in.skipNull();
					return null;
				}

				// Elements are gathered in a list first because the array length is known only
				// after the closing bracket. Array.set then fills the typed array and unboxes for
				// primitive component types, so [1,2,3] with int.class becomes an int[3].
				ArrayList<Object> list = new ArrayList<>();
				in.beginArray();
				while (in.hasNext()) {
					Object instance = ((ReflectiveTypeAdapter)this.delegate).delegate.read(in);
					list.add(instance);
				}
				in.endArray();

				int size = list.size();
				Object array = Array.newInstance((Class) this.aux, size);
				for (int i = 0; i < size; i++) {
					Array.set(array, i, list.get(i));
				}

				return array;

			case 1:
				if (in.peekToken() == JsonToken.NULL) {
					in.skipNull();
					return null;
				}

				// Each read gets a fresh collection from the factory.
				Collection<Object> result = (Collection<Object>) ((InstanceFactory) this.aux).create();

				in.beginArray();
				while (in.hasNext()) {
					result.add(((ReflectiveTypeAdapter)this.delegate).delegate.read(in));
				}
				in.endArray();
				return result;

			case 2:
				Object object = ((ReflectiveAdapter)this.delegate).delegate.read(in);
				// A null value skips the check, so JSON null passes for any bound. Otherwise a
				// mismatch throws, for example a bound of java.lang.Number with a String value
				// gives "Expected a java.lang.Number but was java.lang.String".
				if (object != null) {
					Class boundedType = (Class)this.aux;
					if (!boundedType.isInstance(object)) {
						throw new JsonSyntaxException("Expected a " +
									   boundedType.getName() +
									   " but was " +
									   object.getClass().getName());
					}
				}
				return object;

			default:
				if (in.peekToken() == JsonToken.NULL) {
					in.skipNull();
					return null;
				}
				// A name missing from the map reads as null.
				return ((HashMap<String, Object>) this.aux).get(in.nextString());
		}
	}

	@Override
	public final void write(JsonOutput out, Object value) {
		switch (this.kind) {
			case 0:
				if (value == null) {
					out.writeNull();
					return;
				}

				out.beginArray();
				int length = Array.getLength(value);
				for (int i = 0; i < length; i++) {
					Object element = Array.get(value, i);
					((ReflectiveTypeAdapter)this.delegate).write(out, element);
				}
				out.endArray();
				return;

			case 1:
				Collection<Object> collection = (Collection<Object>) value;
				if (collection == null) {
					out.writeNull();
					return;
				}

				out.beginArray();
				for (Object element : collection) {
					((ReflectiveTypeAdapter)this.delegate).write(out, element);
				}
				out.endArray();
				return;

			case 2:
				((ReflectiveAdapter)this.delegate).delegate.write(out, value);
				return;

			default:
				// Writes the name recorded for the constant, or a null string for null.
				out.writeString(value == null ? null : ((HashMap<Object, String>) this.delegate).get((Enum) value));
				return;
		}
	}


	public MultiTypeAdapter(ReflectiveAdapter reflectiveTypeAdapter, Class adapterClass) {
		this.kind = 2;
		this.delegate = reflectiveTypeAdapter;
		this.aux = adapterClass;
	}

	/**
	 * @param enumClass The enum class to collect constants from
	 */
	public MultiTypeAdapter(Class enumClass) {
		this.kind = 3;
		this.aux = new HashMap<>();
		this.delegate = new HashMap<>();
		try {
			Enum[] constants = (Enum[]) enumClass.getEnumConstants();
			for (Enum constant : constants) {
				String name = constant.name();
				// Every enum constant is a public field of its own name, so getField finds it, and
				// the checked exception is turned into an AssertionError.
				Field field = enumClass.getField(name);

				NameAlias annotation = field.getAnnotation(NameAlias.class);
				// An alias replaces the name for both reading and writing, while alternate names
				// are accepted only when reading.
				if (annotation != null) {
					name = annotation.value();
					String[] alternate = annotation.alternate();
					for (String altName : alternate) {
						((HashMap) this.aux).put(altName, constant);
					}
				}

				((HashMap) this.aux).put(name, constant);
				((HashMap) this.delegate).put(constant, name);
			}
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

}
