/*
 * Reads and writes the game's options.txt (key:value lines). toReadAndReplace switches the skin
 * setting to the custom skin; toWrite puts the text back. A missing file throws an IOException.
 */
package com.alratec.house.pe.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ReaderWriter {

    private static final String SKIN_KEY = "game_skintype:";
    private static final String SKIN_CUSTOM = SKIN_KEY + "Standard_Custom";

    /**
     * Returns the file's text with its game_skintype line set to the custom skin, or with that
     * line added at the end when the file has none. Other lines are kept as they are.
     */
    public static String toReadAndReplace(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        boolean found = false;
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(SKIN_KEY)) {
                    line = SKIN_CUSTOM;
                    found = true;
                }
                text.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        if (!found) {
            text.append(SKIN_CUSTOM).append('\n');
        }
        return text.toString();
    }

    public static void toWrite(String path, String text) throws IOException {
        FileWriter writer = new FileWriter(path);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
