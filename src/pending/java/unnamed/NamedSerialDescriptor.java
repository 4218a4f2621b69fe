/*
 * Descriptor of ENUM kind whose element descriptors are created lazily on first access. Equality
 * and hashing depend only on the serial name and the element names. Any SerialDescriptor of ENUM
 * kind with the same name and names compares equal, whatever its class.
 */
package unnamed;

public final class NamedSerialDescriptor extends GeneratedDescriptor {
    public final LazyHolder descriptors;
    public final SerialKindImpl kind = SerialKindImpl.ENUM;

    public NamedSerialDescriptor(String str, int i) {
        super(str, null, i);
        this.descriptors = AppPreferences.lazy(new ElementDescriptorsInit(i, str, this));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SerialDescriptor)) {
            return false;
        }
        SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
        // Kind is checked first, then the serial name, then the cached element names, so a
        // descriptor of another kind is rejected without comparing names.
        if (serialDescriptor.getKind() != SerialKindImpl.ENUM || !serialName.equals(serialDescriptor.getSerialName()) || !Preconditions3.areEqual(Preconditions3.cachedNames(this), Preconditions3.cachedNames(serialDescriptor))) {
            return false;
        }
        return true;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // The first call triggers lazy creation of the array. An index outside the element count
        // throws ArrayIndexOutOfBoundsException.
        return ((SerialDescriptor[]) this.descriptors.getValue())[i];
    }

    @Override
    public final DescriptorKind getKind() {
        return this.kind;
    }

    /**
     * Combines name hashes as 31 * acc + hash, starting from 1 with null as 0, then adds 31 *
     * serialName's hash. For one element name hashing to h: 31 * nameHash + 31 + h.
     */
    @Override
    public final int hashCode() {
        int i;
        int hashCode = serialName.hashCode();
        NameIterator nameIterator = new NameIterator(this);
        int i2 = 1;
        while (nameIterator.hasNext()) {
            String str = (String) nameIterator.next();
            int i3 = i2 * 31;
            if (str != null) {
                i = str.hashCode();
            } else {
                i = 0;
            }
            i2 = i3 + i;
        }
        return (hashCode * 31) + i2;
    }

    @Override
    public final String toString() {
        // Joins the items of IterableAdapter kind 3 with ", " inside "serialName(" and ")".
        return CollectionUtils.joinToString(new IterableAdapter(this, 3), ", ", serialName.concat("("), ")", null, 56);
    }
}
