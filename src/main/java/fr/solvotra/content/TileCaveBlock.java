/*
 * Empty tile entity with no state or behaviour beyond the base TileEntity.
 */
package fr.solvotra.content;

import net.minecraft.tileentity.TileEntity;

public class TileCaveBlock extends TileEntity {}
