/*
 * A protobuf-lite builder for ConfigMessage. The read methods forward to the message held in
 * instance. The set methods first call copyOnWrite and then hand the value to a static setter on
 * ConfigMessage. Implementing ProtoSettingsOrBuilder lets code read a builder and a finished
 * message the same way.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigBuilder extends GeneratedMessageLite.Builder implements ProtoSettingsOrBuilder {
    /**
     * The given message becomes the default instance the builder starts from.
     */
    public ConfigBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final boolean hasPrimary() {
        return ((ConfigMessage) this.instance).hasPrimary();
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final boolean hasSecondary() {
        return ((ConfigMessage) this.instance).hasSecondary();
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final PayloadMessage getPrimary() {
        return ((ConfigMessage) this.instance).getPrimary();
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final boolean hasTertiary() {
        return ((ConfigMessage) this.instance).hasTertiary();
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final SettingsMessage getSecondary() {
        return ((ConfigMessage) this.instance).getSecondary();
    }

    @Override // unnamed.ProtoSettingsOrBuilder
    public final SessionProto getTertiary() {
        return ((ConfigMessage) this.instance).getTertiary();
    }

    public final void setHeaderBuilder(ConfigMessageBuilder configMessageBuilder) {
        // copyOnWrite must come before the static setter, so the change lands on the builder's own
        // copy and not on a message already returned by build.
        copyOnWrite();
        // The nested builder is built at this moment, so later edits to configMessageBuilder do
        // not reach this config.
        ConfigMessage.setHeader((ConfigMessage) this.instance, (HeaderMessage) configMessageBuilder.build());
    }

    public final void setTrackingInfo(SessionProto sessionProto) {
        copyOnWrite();
        ConfigMessage.setTrackingInfo((ConfigMessage) this.instance, sessionProto);
    }

    public final void setPayload(PayloadMessage payloadMessage) {
        copyOnWrite();
        ConfigMessage.setPayload((ConfigMessage) this.instance, payloadMessage);
    }

    public final void setSettings(SettingsMessage settingsMessage) {
        copyOnWrite();
        ConfigMessage.setSettings((ConfigMessage) this.instance, settingsMessage);
    }
}
