/*
 * Describes each extra village building as a constant holding its village type, template name,
 * pool weight and an optional vanilla processor list name. From these it builds the pool path, the
 * template path and the namespaced template id that the worldgen code uses. Lombok generates a
 * getter for each field.
 */
package dev.welvotra.createstructures.village;

import dev.welvotra.createstructures.CreateStructuresConstants;

import lombok.Getter;

@Getter
public enum VillagePiece {

    PLAINS_WINDMILL("plains", "plains_windmill", 6, "mossify_10_percent"),
    TAIGA_WINDMILL("taiga", "taiga_windmill", 6, "mossify_10_percent"),
    SAVANNA_WINDMILL("savanna", "savanna_windmill", 6),
    SNOWY_WINDMILL("snowy", "snowy_windmill", 6),
    DESERT_WATER_MILL("desert", "desert_water_mill", 6),

    PLAINS_GRANARY("plains", "plains_granary", 2, "mossify_10_percent"),
    TAIGA_SAWMILL("taiga", "taiga_sawmill", 2, "mossify_10_percent"),
    SAVANNA_THRESHING_FLOOR("savanna", "savanna_threshing_floor", 2),
    SNOWY_CRANK_COTTAGE("snowy", "snowy_crank_cottage", 2),
    DESERT_PRESS_HOUSE("desert", "desert_press_house", 2);

    private final String villageType;
    private final String templateName;
    private final int    weight;

    /**
     * An empty string means the piece has no processor list; hasProcessorList checks for that, and
     * the three-argument constructor supplies it.
     */
    private final String processorListPath;

    VillagePiece(final String villageType, final String templateName, final int weight, final String processorListPath) {
        this.villageType = villageType;
        this.templateName = templateName;
        this.weight = weight;
        this.processorListPath = processorListPath;
    }

    VillagePiece(final String villageType, final String templateName, final int weight) {
        this(villageType, templateName, weight, "");
    }

    public String getTargetPoolPath() {
        return "village/" + villageType + "/houses";
    }

    /**
     * For PLAINS_WINDMILL this gives village/plains/plains_windmill, and getTemplateId puts the
     * mod id and a colon in front of it.
     */
    public String getTemplatePath() {
        return "village/" + villageType + "/" + templateName;
    }

    public String getTemplateId() {
        return CreateStructuresConstants.MOD_ID + ":" + getTemplatePath();
    }

    public boolean hasProcessorList() {
        return !processorListPath.isEmpty();
    }
}
