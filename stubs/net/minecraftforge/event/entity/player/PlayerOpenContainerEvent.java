// Stand-in for Forge's PlayerOpenContainerEvent: posted each tick while a player has a container open.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerOpenContainerEvent extends PlayerEvent {
    public PlayerOpenContainerEvent(EntityPlayer player) { super(player); }
}
