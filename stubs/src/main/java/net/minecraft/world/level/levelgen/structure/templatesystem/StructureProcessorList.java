// Stand-in for Minecraft's processor list: it carries no processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorList {
}
