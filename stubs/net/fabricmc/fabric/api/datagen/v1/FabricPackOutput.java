// Stand-in for Fabric API's FabricPackOutput (not served by any registry): the mod whose files are
// generated and the folder that they go to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricPackOutput(String modId, Path outputFolder) {
}
