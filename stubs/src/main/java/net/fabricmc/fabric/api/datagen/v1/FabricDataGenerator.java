// Stand-in for Fabric API: the data generator handed to datagen entrypoints.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
