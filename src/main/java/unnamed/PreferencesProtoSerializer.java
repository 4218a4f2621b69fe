/*
 * Passes a protobuf-lite generated message straight to the ProtoMessageBuilder superclass
 * constructor and adds nothing else.
 */
package unnamed;

public final class PreferencesProtoSerializer extends ProtoMessageBuilder {
    public PreferencesProtoSerializer(androidx.datastore.preferences.protobuf.GeneratedMessageLite okLightningServer) {
        super(okLightningServer);
    }
}
