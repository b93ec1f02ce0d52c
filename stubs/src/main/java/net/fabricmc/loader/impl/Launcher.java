// Stand-in for Fabric Loader's launcher: reads every fabric.mod.json on the class path and calls
// its main entrypoints, then its client ones.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class Launcher {
    public static void launch() throws ReflectiveOperationException {
        List<JsonObject> mods = readAll("fabric.mod.json");
        for (Object entrypoint : entrypoints(mods, "main"))
            ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(mods, "client"))
            ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> found = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(kind))
                continue;
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind))
                found.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return found;
    }

    /** Every resource of this name on the class path, parsed as a JSON object. */
    public static List<JsonObject> readAll(String resource) {
        List<JsonObject> objects = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(resource))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    objects.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
        return objects;
    }
}
