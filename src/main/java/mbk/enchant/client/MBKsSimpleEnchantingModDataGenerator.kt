/*
 * Fabric data-generation entrypoint, limited to the client environment, whose hook is empty, so it
 * adds no data providers to the generator it receives.
 */
package mbk.enchant.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

@Environment(EnvType.CLIENT)
object MBKsSimpleEnchantingModDataGenerator : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {}
}
