/*
 * Fabric common entrypoint: on initialization it first loads MbkEnchantingConfig, then logs a
 * startup message under the MOD_ID logger.
 */
package mbk.enchant

import net.fabricmc.api.ModInitializer

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object MBKsSimpleEnchantingMod : ModInitializer {
	const val MOD_ID: String = "mbks-simple-enchanting-mod"
	private val logger: Logger = LoggerFactory.getLogger(MOD_ID)
	override fun onInitialize() {
		MbkEnchantingConfig.load()
		logger.info("Initializing MBK Simple Enchanting")
	}
}
