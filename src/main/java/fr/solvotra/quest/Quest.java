/*
 * Holds one quest's state and round-trips it through NBT under short keys: k kind, t key, a
 * amount, p progress, r reward, done, per period. read builds a fresh Quest from those keys and
 * passes key through Renames.fix, so a stored key can come back different from what was written.
 */
package fr.solvotra.quest;

import fr.solvotra.Renames;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Une quête, sérialisable en NBT.
 */
public class Quest
{
    public int kind;
    public String key = "";
    public int amount;
    public int progress;
    public long reward;
    public boolean done;
    public long period;

    public NBTTagCompound write()
    {
        NBTTagCompound t = new NBTTagCompound();
        t.func_74768_a("k", kind);
        t.func_74778_a("t", key);
        t.func_74768_a("a", amount);
        t.func_74768_a("p", progress);
        t.func_74772_a("r", reward);
        t.func_74757_a("done", done);
        t.func_74772_a("per", period);
        return t;
    }

    public static Quest read(NBTTagCompound t)
    {
        Quest q = new Quest();
        q.kind = t.func_74762_e("k");
        q.key = Renames.fix(t.func_74779_i("t"));
        q.amount = t.func_74762_e("a");
        q.progress = t.func_74762_e("p");
        q.reward = t.func_74763_f("r");
        q.done = t.func_74767_n("done");
        q.period = t.func_74763_f("per");
        return q;
    }
}
