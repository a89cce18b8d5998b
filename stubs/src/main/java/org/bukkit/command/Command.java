// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
