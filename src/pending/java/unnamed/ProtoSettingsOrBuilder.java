/*
 * Read access shared by a protobuf message and its builder: three sub-messages, each paired with a
 * presence check.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoSettingsOrBuilder extends MessageLiteOrBuilder {
    PayloadMessage getPrimary();

    SettingsMessage getSecondary();

    SessionProto getTertiary();

    boolean hasPrimary();

    boolean hasSecondary();

    boolean hasTertiary();
}
