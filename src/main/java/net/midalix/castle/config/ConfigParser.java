/*
 * Turns key=value lines into a Config of integer settings, returning it only when its isValid
 * check passes and null otherwise.
 */
package net.midalix.castle.config;

import java.util.List;

public class ConfigParser {
	
	public static Config parseConfig(List<String> lines)
	{
		Config config = new Config();
		int i;
		String key;
		String value;
		for (String line : lines) {
			if (line.startsWith("#") || line.isEmpty()) {
				continue;
			}
			i = line.indexOf("=");
			if (i==-1) {
				continue;
			}
			// Only the first = splits the line, and keys are lower-cased and trimmed, so " Max-Y
			// =120" sets max-y to 120.
			key = line.substring(0,i).toLowerCase().trim();
			value = line.substring(i+1, line.length()).trim();
			// A non-integer value makes parseInt throw, so that line is reported and skipped,
			// while keys matching none of the names are ignored without a message.
			try {
				
				if (key.equals("max-y")) {
					config.setMaxY(Integer.parseInt(value));
				} else if (key.equals("min-y")) {
					config.setMinY(Integer.parseInt(value));
				} else if (key.equals("max-foundation-thickness")) {
					config.setMaxFoundationThickness(Integer.parseInt(value));
				} else if (key.equals("section-size")) {
					config.setSectionSize(Integer.parseInt(value));
				} else if (key.equals("max-castle-size")) {
					config.setMaxCastleSize(Integer.parseInt(value));
				} else if (key.equals("min-castle-size")) {
					config.setMinCastleSize(Integer.parseInt(value));
				} 
				
			} catch (Exception e) {
				System.out.println("Could not parse line! \""+line+"\"");
				e.printStackTrace();
				continue;
			}
		}
		if (config.isValid()) {
			return config;
		} else {
			return null;
		}
	}
	
}
