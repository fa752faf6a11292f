// Stand-in for Minecraft's WrongUsageException: a command failure carrying the usage text.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
