/*
 * Abstract base that holds one protobuf message instance given by the subclass constructor.
 */
package unnamed;

/**
 * Base class of PreferencesProtoSerializer; it holds only what its subclasses use.
 */
public abstract class ProtoMessageBuilder {
    /**
     * The field is public and not final, so subclasses may replace the message after construction.
     */
    public androidx.datastore.preferences.protobuf.GeneratedMessageLite okLightningServer;

    public ProtoMessageBuilder(androidx.datastore.preferences.protobuf.GeneratedMessageLite okLightningServer) {
        this.okLightningServer = okLightningServer;
    }

}
