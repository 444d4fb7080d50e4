/*
 * Client-only Fabric entrypoint whose initializer is empty, so it adds no client-side setup.
 */
package mbk.enchant.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object MBKsSimpleEnchantingModClient : ClientModInitializer {
    override fun onInitializeClient() {}
}
