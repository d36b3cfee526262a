package com.slb.tt.genSrv.Components.Utilities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the outside property reader library, which no registry serves.
 * It holds only the members the back office calls, written from those callers.
 *
 * It reads a text file found on the classpath:
 * <pre>
 * # comment
 * key = value
 * [GroupName = master value]
 * key = value
 * key = another value
 * </pre>
 * A key given several times makes a list. A line [name = value] opens a group
 * named name whose master value is value; the lines below it, up to the next
 * group, are the group's own properties.
 */
public class PropertyReader {

	private final Map<String, List<String>> m_values = new HashMap<String, List<String>>();

	private final List<PropertyGroup> m_groups = new ArrayList<PropertyGroup>();

	private PropertyReader() {
	}

	/**
	 * Reads the file of this name from the classpath.
	 */
	public PropertyReader(String fileName) throws IOException {
		InputStream in = PropertyReader.class.getClassLoader().getResourceAsStream(fileName);
		if (in == null)
			throw new FileNotFoundException(fileName + " is not on the classpath");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			PropertyReader current = this;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				boolean isGroup = line.startsWith("[") && line.endsWith("]");
				if (isGroup)
					line = line.substring(1, line.length() - 1);
				int equal = line.indexOf('=');
				if (equal < 0)
					throw new IOException(fileName + ": no '=' in line " + line);
				String key = line.substring(0, equal).trim();
				String value = line.substring(equal + 1).trim();
				if (isGroup) {
					current = new PropertyReader();
					m_groups.add(new PropertyGroup(key, value, current));
				} else {
					List<String> values = current.m_values.get(key);
					if (values == null) {
						values = new ArrayList<String>();
						current.m_values.put(key, values);
					}
					values.add(value);
				}
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * The values given for this key, in file order; empty when there is none.
	 */
	public List getAsList(String key) {
		List<String> values = m_values.get(key);
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
	}

	/**
	 * The groups of this name, in file order.
	 */
	public PropertyGroup[] getAsGroups(String name) {
		List<PropertyGroup> groups = new ArrayList<PropertyGroup>();
		for (PropertyGroup group : m_groups) {
			if (group.m_name.equals(name))
				groups.add(group);
		}
		return groups.toArray(new PropertyGroup[groups.size()]);
	}

	/**
	 * A named group: its master value and its own properties.
	 */
	public static class PropertyGroup {

		private final String m_name;

		private final String m_masterValue;

		private final PropertyReader m_reader;

		private PropertyGroup(String name, String masterValue, PropertyReader reader) {
			m_name = name;
			m_masterValue = masterValue;
			m_reader = reader;
		}

		/**
		 * The class that the master value names.
		 */
		public Class getMasterValueAsClass() throws ClassNotFoundException {
			return Class.forName(m_masterValue);
		}

		public PropertyReader getPropertyReader() {
			return m_reader;
		}
	}
}
