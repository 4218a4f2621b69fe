/*
 * A serial descriptor that waits to build the real descriptor until an element or naming query
 * needs it, then forwards those queries to it. The provider passed in is wrapped by
 * AppPreferences.createSynchronizedLazy and read through getOriginal. getAnnotations, isInline and
 * isNullable return fixed values without reading the original, so calling them does not run the
 * provider.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class LazySerialDescriptor implements SerialDescriptor {
    public final LazyHolder lazyOriginal;

    public LazySerialDescriptor(Function0 descriptorProvider) {
        this.lazyOriginal = AppPreferences.createSynchronizedLazy(descriptorProvider);
    }

    public final SerialDescriptor getOriginal() {
        return (SerialDescriptor) this.lazyOriginal.getValue();
    }

    @Override // unnamed.SerialDescriptor
    public List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override // unnamed.SerialDescriptor
    public SerialDescriptor getElementDescriptor(int i) {
        return getOriginal().getElementDescriptor(i);
    }

    @Override // unnamed.SerialDescriptor
    public int getElementIndex(String str) {
        // The name is checked before the original is read.
        Preconditions3.checkNotNull(str, "name");
        return getOriginal().getElementIndex(str);
    }

    @Override // unnamed.SerialDescriptor
    public List getElementAnnotations(int i) {
        return getOriginal().getElementAnnotations(i);
    }

    @Override // unnamed.SerialDescriptor
    public String getElementName(int i) {
        return getOriginal().getElementName(i);
    }

    @Override // unnamed.SerialDescriptor
    public int getElementsCount() {
        return getOriginal().getElementsCount();
    }

    @Override // unnamed.SerialDescriptor
    public SerialKind getKind() {
        return getOriginal().getKind();
    }

    @Override // unnamed.SerialDescriptor
    public String getSerialName() {
        return getOriginal().getSerialName();
    }

    @Override // unnamed.SerialDescriptor
    public boolean isElementOptional(int i) {
        return getOriginal().isElementOptional(i);
    }

    @Override // unnamed.SerialDescriptor
    public boolean isInline() {
        return false;
    }

    @Override // unnamed.SerialDescriptor
    public boolean isNullable() {
        return false;
    }
}
