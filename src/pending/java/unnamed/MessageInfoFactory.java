/*
 * Supplies protobuf message schemas for generated lite message classes. Only type 0 does anything,
 * and GENERATED_FACTORY is the shared instance of that type.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory GENERATED_FACTORY = new MessageInfoFactory(0);
    public final int type;

    public MessageInfoFactory(int type) {
        this.type = type;
    }

    @Override
    public final boolean isSupported(Class messageType) {
        // Callers should check this before calling createMessageInfo, which throws for unsupported
        // classes.
        switch (type) {
            case 0:
                return GeneratedMessageLite.class.isAssignableFrom(messageType);
            default:
                return false;
        }
    }

    @Override
    public final MessageInfo createMessageInfo(Class messageType) {
        switch (type) {
            case 0:
                if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
                }
                try {
                    // The class's default instance builds its own MessageInfo, and any failure is
                    // wrapped with the class name.
                    return (MessageInfo) GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
                } catch (Exception e) {
                    throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
                }
            default:
                // Other types report no class as supported, so this is reached only if that check
                // was skipped.
                throw new IllegalStateException("This should never be called.");
        }
    }
}
