/*
 * Collects the elements of a serial descriptor under a serial name in four parallel lists kept
 * aligned by index, with a set that guards against duplicate names.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.HashSet;

public final class SerialDescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames = new ArrayList();
    public final HashSet elementNameSet = new HashSet();
    public final ArrayList elementDescriptors = new ArrayList();
    public final ArrayList elementAnnotations = new ArrayList();
    public final ArrayList elementOptionals = new ArrayList();

    public SerialDescriptorBuilder(String serialName) {
        Preconditions3.checkNotNull(serialName, "serialName");
        this.serialName = serialName;
    }

    /**
     * Each element gets an empty annotation list and is marked not optional. The set check comes
     * first, so a duplicate appends nothing and the lists stay aligned. Adding "id" twice to
     * builder "User" throws "Element with name 'id' is already registered in User".
     */
    public static void addElement(SerialDescriptorBuilder descriptorBuilder, String elementName, SerialDescriptor descriptor) {
        EmptyList annotations = EmptyList.INSTANCE;
        descriptorBuilder.getClass();
        Preconditions3.checkNotNull(descriptor, "descriptor");
        if (descriptorBuilder.elementNameSet.add(elementName)) {
            descriptorBuilder.elementNames.add(elementName);
            descriptorBuilder.elementDescriptors.add(descriptor);
            descriptorBuilder.elementAnnotations.add(annotations);
            descriptorBuilder.elementOptionals.add(false);
            return;
        }
        throw new IllegalArgumentException(StringUtils2.concatToBuilder("Element with name '", elementName, "' is already registered in ").append(descriptorBuilder.serialName).toString());
    }
}
