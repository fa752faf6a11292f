// Stand-in for Minecraft's IProgressUpdate: a progress listener passed to chunk saving (unused here).
package net.minecraft.util;

public interface IProgressUpdate {
}
