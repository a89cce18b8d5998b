// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event.command;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.ResultedEvent;

public final class CommandExecuteEvent implements ResultedEvent<CommandExecuteEvent.CommandResult> {

    private final CommandSource commandSource;
    private final String command;
    private CommandResult result = CommandResult.allowed();

    /**
     * Neither argument is checked for null here, whereas Velocity's constructor rejects null.
     */
    public CommandExecuteEvent(final CommandSource commandSource, final String command) {
        this.commandSource = commandSource;
        this.command = command;
    }

    public CommandSource getCommandSource() {
        return commandSource;
    }

    public String getCommand() {
        return command;
    }

    @Override
    public CommandResult getResult() {
        return result;
    }

    /**
     * A null result is stored as given here, while Velocity's setResult rejects null.
     */
    @Override
    public void setResult(final CommandResult result) {
        this.result = result;
    }

    public static final class CommandResult implements ResultedEvent.Result {

        private static final CommandResult ALLOWED = new CommandResult(true);
        private static final CommandResult DENIED = new CommandResult(false);

        private final boolean allowed;

        private CommandResult(final boolean allowed) {
            this.allowed = allowed;
        }

        public static CommandResult allowed() {
            return ALLOWED;
        }

        public static CommandResult denied() {
            return DENIED;
        }

        @Override
        public boolean isAllowed() {
            return allowed;
        }
    }
}
