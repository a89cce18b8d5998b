// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelMessageSink;
import com.velocitypowered.api.proxy.messages.ChannelMessageSource;

public final class PluginMessageEvent implements ResultedEvent<PluginMessageEvent.ForwardResult> {

    private final ChannelMessageSource source;
    private final ChannelMessageSink target;
    private final ChannelIdentifier identifier;
    private final byte[] data;
    private ForwardResult result = ForwardResult.forward();

    /**
     * None of the arguments is checked for null here, unlike Velocity's constructor.
     */
    public PluginMessageEvent(final ChannelMessageSource source, final ChannelMessageSink target,
            final ChannelIdentifier identifier, final byte[] data) {
        this.source = source;
        this.target = target;
        this.identifier = identifier;
        this.data = data;
    }

    public ChannelMessageSource getSource() {
        return source;
    }

    public ChannelMessageSink getTarget() {
        return target;
    }

    public ChannelIdentifier getIdentifier() {
        return identifier;
    }

    public byte[] getData() {
        return data.clone();
    }

    @Override
    public ForwardResult getResult() {
        return result;
    }

    /**
     * A null result is accepted here, and a later getResult would return null. Velocity's
     * setResult rejects null.
     */
    @Override
    public void setResult(final ForwardResult result) {
        this.result = result;
    }

    public static final class ForwardResult implements ResultedEvent.Result {

        private static final ForwardResult FORWARD = new ForwardResult(true);
        private static final ForwardResult HANDLED = new ForwardResult(false);

        private final boolean forward;

        private ForwardResult(final boolean forward) {
            this.forward = forward;
        }

        public static ForwardResult forward() {
            return FORWARD;
        }

        public static ForwardResult handled() {
            return HANDLED;
        }

        @Override
        public boolean isAllowed() {
            return forward;
        }
    }
}
