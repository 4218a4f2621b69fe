// Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database, not served here):
// subclass it anonymously to name a generic type for DataSnapshot.getValue / MutableData.getValue.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type type() {
        Type t = getClass().getGenericSuperclass();
        if (!(t instanceof ParameterizedType)) {
            throw new DatabaseException("GenericTypeIndicator needs a type argument");
        }
        return ((ParameterizedType) t).getActualTypeArguments()[0];
    }
}
