/*
 * Renders quest NPCs as a plain 64 by 32 biped, choosing the texture by the NPC's role.
 */
package fr.solvotra.client;

import fr.solvotra.content.EntityQuestNpc;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderQuestNpc extends RenderBiped<EntityQuestNpc> {

    private static final ResourceLocation TEX =
            new ResourceLocation("solvotra", "textures/entity/quest_npc.png");

    /**
     * Holds one texture per entry of EntityQuestNpc.ROLES: role 0 uses quest_npc.png, and any
     * other role i uses quest_npc_ followed by ROLES[i].
     */
    private static final ResourceLocation[] ROLE_TEX = new ResourceLocation[EntityQuestNpc.ROLES.length];
    static {
        ROLE_TEX[0] = TEX;
        for (int i = 1; i < ROLE_TEX.length; i++) {
            ROLE_TEX[i] = new ResourceLocation("solvotra",
                    "textures/entity/quest_npc_" + EntityQuestNpc.ROLES[i] + ".png");
        }
    }

    public RenderQuestNpc(RenderManager rm) {
        super(rm, new ModelBiped(0.0F, 0.0F, 64, 32), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityQuestNpc e) {
        // getRole must return an index below ROLES.length, otherwise this lookup throws.
        return ROLE_TEX[e.getRole()];
    }
}
