// Stand-in for Minecraft's player; the mod only passes null.
package net.minecraft;

public class class_1657 {}
