/*
 * Checks that a falling block entity is refused in dimensions 6 and 100 but still joins the
 * overworld (dimension 0). A refused spawn returns false and the entity does not appear in that
 * world's entity list.
 */
package fr.solvotra.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.world.WorldServer;

import org.junit.Test;

public class MinerDimensionEventsTest {

    @Test
    public void fallingBlocksNeverJoinAMineWorld() throws Exception {
        Host host = Play.start("Alice");
        WorldServer mine = host.server.func_71218_a(6), slot = host.server.func_71218_a(100);
        WorldServer over = host.server.func_71218_a(0);
        EntityFallingBlock a = new EntityFallingBlock(mine), b = new EntityFallingBlock(slot), c = new EntityFallingBlock(over);
        assertFalse(mine.func_72838_d(a));
        assertFalse(slot.func_72838_d(b));
        assertFalse(mine.field_72996_f.contains(a));
        assertTrue(over.func_72838_d(c));
        assertTrue(over.field_72996_f.contains(c));
    }
}
