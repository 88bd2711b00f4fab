// Stand-in for Minecraft's BlockHitResult.
package net.minecraft;

public record class_3965(class_243 location, class_2350 face, class_2338 pos, boolean inside) {}
