/*
 * This is the client-side Fabric entry point, and its initializer does nothing.
 */
package net.mcreator.everyminuteablockgetsdeleted;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EveryminuteablockgetsdeletedModClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
