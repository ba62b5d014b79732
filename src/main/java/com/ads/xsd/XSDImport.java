/*
 * Holds one schema import: the namespace it brings in and where its schema lives, both null until
 * their setters run.
 */
package com.ads.xsd;

public class XSDImport {

	private String namespace;
	private String schemaLocation;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}
}
