// Stand-in for Fabric Loader: java agent that boots Mixin and applies the mods' mixins as classes load.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Agent {
    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (JsonObject mod : Loader.mods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // An object entry's environment field is ignored; Fabric Loader skips a config
                    // whose environment does not match the running side.
                    Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                }
            }
        }
        // Fixed to client, whereas Fabric Loader uses the side it was launched on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                        || name.startsWith("standin/") || name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")) {
                    return null;
                }
                try {
                    String dotName = name.replace('/', '.');
                    return transformer.transformClassBytes(dotName, dotName, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
