package unnamed;

/**
 * Base class of PreferencesProtoSerializer; it holds only what its subclasses use.
 */
public abstract class ProtoMessageBuilder {
}
