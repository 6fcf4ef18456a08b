// Stand-in for the Bukkit API: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public List<String> getAuthors() {
		// Only the single author key counts; Bukkit also reads the authors list.
		return Collections.singletonList((String) yaml.get("author"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getWebsite() {
		return (String) yaml.get("website");
	}
}
