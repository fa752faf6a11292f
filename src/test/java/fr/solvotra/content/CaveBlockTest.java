package fr.solvotra.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.CaveXray;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.junit.Test;

public class CaveBlockTest {

    /** The see-through atlas is GL work, which the stand-in skips: what shows is whether the effect is on. */
    private static boolean active(Host host) {
        for (int i = 0; i < 10; i++) host.tick();
        for (Object o : FMLCommonHandler.instance().bus().owners)
            if (o instanceof CaveXray) return ReflectionHelper.<Boolean, CaveXray>getPrivateValue(CaveXray.class, (CaveXray) o, "active");
        throw new AssertionError("CaveXray not registered");
    }

    @Test
    public void clientSeesThroughTerrainNearAPlacedCaveBlock() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        alice.func_70012_b(1000.5, 64, 1000.5, 0, 0);                  // the client follows the server's player
        assertFalse(active(host));

        alice.field_71071_by.func_70299_a(alice.field_71071_by.field_70461_c, new ItemStack(ModContent.caveBlock));
        BlockPos ground = new BlockPos(1040, 63, 1000);
        alice.field_71134_c.func_180236_a(alice, alice.field_70170_p, alice.func_70694_bm(), ground, EnumFacing.UP, 0.5f, 1f, 0.5f);
        assertTrue(active(host));                                      // 40 blocks away: within 48

        alice.func_70012_b(950.5, 64, 1000.5, 0, 0);
        assertFalse(active(host));                                     // 90 blocks away
        alice.func_70012_b(1039.5, 64, 1000.5, 0, 0);
        assertTrue(active(host));
        alice.field_71134_c.func_180237_b(ground.func_177984_a());
        assertFalse(active(host));                                     // broken
    }
}
