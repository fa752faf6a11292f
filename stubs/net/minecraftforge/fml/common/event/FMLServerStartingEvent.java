// Stand-in for Forge's FMLServerStartingEvent: posted as the server starts; registers commands (CommandBase: the stand-in has no ICommand).
package net.minecraftforge.fml.common.event;

import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public void registerServerCommand(CommandBase command) { server.func_71187_D().func_71560_a(command); }
}
