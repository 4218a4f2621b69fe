/*
 * Serializable WildcardType with at most one lower bound and exactly one upper bound, both
 * canonicalized at construction. With a lower bound (? super T) the upper bound is forced to
 * Object. Without one, the single upper bound is stored, which prints as ? extends T, or as ? when
 * the bound is Object. Equality with any WildcardType implementation is delegated to
 * BannerSequenceSelector.typesEqual, while hashing and toString use the two stored fields.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Counts are checked before either array is indexed; for example, two upper bounds fail
        // here.
        ProfileUtil.checkArgument(lowerBounds.length <= 1);
        ProfileUtil.checkArgument(upperBounds.length == 1);
        if (lowerBounds.length == 1) {
            // getClass() throws NullPointerException when the bound is null.
            lowerBounds[0].getClass();
            BannerSequenceSelector.requireNotPrimitive(lowerBounds[0]);
            // A lower-bounded wildcard may only have Object as its upper bound.
            ProfileUtil.checkArgument(upperBounds[0] == Object.class);
            this.lowerBound = BannerSequenceSelector.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
            return;
        }
        upperBounds[0].getClass();
        BannerSequenceSelector.requireNotPrimitive(upperBounds[0]);
        this.lowerBound = null;
        this.upperBound = BannerSequenceSelector.canonicalize(upperBounds[0]);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof WildcardType) && BannerSequenceSelector.typesEqual(this, (WildcardType) other);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        if (type != null) {
            return new Type[]{type};
        }
        // Returns the shared empty array when there is no lower bound.
        return BannerSequenceSelector.EMPTY_TYPES;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        int i;
        Type type = this.lowerBound;
        // With no lower bound the hash is 1 ^ (upperBound.hashCode() + 31).
        if (type != null) {
            i = type.hashCode() + 31;
        } else {
            i = 1;
        }
        return i ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super ".concat(BannerSequenceSelector.typeToString(type));
        }
        Type type2 = this.upperBound;
        // An Object upper bound with no lower bound prints as a bare "?".
        if (type2 == Object.class) {
            return "?";
        }
        return "? extends ".concat(BannerSequenceSelector.typeToString(type2));
    }
}
