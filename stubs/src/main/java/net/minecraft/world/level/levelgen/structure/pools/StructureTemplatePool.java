// Stand-in for Minecraft's template pool; the fields are public, and rawTemplates not final, as the mod's access transformer makes them.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class StructureTemplatePool {

    /** Each element once per unit of its weight: the list that pieces are drawn from. */
    public final List<StructurePoolElement> templates = new ArrayList<>();
    public List<Pair<StructurePoolElement, Integer>> rawTemplates;

    public StructureTemplatePool(List<Pair<StructurePoolElement, Integer>> rawTemplates) {
        this.rawTemplates = List.copyOf(rawTemplates);
        for (Pair<StructurePoolElement, Integer> pair : rawTemplates) {
            for (int copy = 0; copy < pair.getSecond(); copy++) {
                templates.add(pair.getFirst());
            }
        }
    }

    public enum Projection {
        RIGID
    }
}
