// Stand-in for Minecraft's SoundType; its components are named as the game's getters.
package net.minecraft;

public record class_2498(float method_10597, float method_10599, class_3414 method_10595, class_3414 method_10598) {}
