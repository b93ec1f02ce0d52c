// Stand-in for Fabric Loader: the config directory is config/ under the working (game) directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    Path getConfigDir();

    static FabricLoader getInstance() {
        return () -> {
            try {
                return Files.createDirectories(Path.of("config"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }
}
