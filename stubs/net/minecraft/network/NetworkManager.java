// Stand-in for Minecraft's NetworkManager: one player's in-process connection, two queues of work run on the receiving side's tick; hasClient says whether a client is attached.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class NetworkManager {
    public final Deque<Runnable> toClient = new ArrayDeque<Runnable>(), toServer = new ArrayDeque<Runnable>();
    public boolean hasClient;
}
