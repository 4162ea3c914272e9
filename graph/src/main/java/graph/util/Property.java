/*
 * Stores a per-key value under a name and answers lookups for keys with no stored value with a
 * default that can be changed later.
 */
package graph.util;

import java.util.HashMap;

public class Property<K, V> {
	HashMap<K, V> properties;
	V defaultValue;
	String name;

  public Property(String name, V defaultValue) {
  	this.defaultValue = defaultValue;
  	this.name = name;
  	this.properties = new HashMap<K, V>();
  }

  public void setProperty(K e, V prop) {
  	this.properties.put(e, prop);
  }

	public V getProperty(K e) {
		V o = this.properties.get(e);
		// A key explicitly mapped to null reads the same as an absent key, so it returns the
		// current default.
		if (o == null) return defaultValue;
		else return o;
	}

	public String getName() {
		return this.name;
	}

	public void setDefaultValue(V o) {
		this.defaultValue = o;
	}

	public Object getDefaultValue() {
		return this.defaultValue;
	}

	public void clear() {
		this.properties.clear();
	}

	public void remove(K k) {
		this.properties.remove(k);
	}

	public void reset(V defaultValue) {
		this.properties.clear();
		this.defaultValue = defaultValue;
	}
}
