/*
 * Stands for an XSD include belonging to the schema passed to its package-private constructor, and
 * resolves its schemaLocation against that schema's file.
 */
package com.ads.xsd;

import com.brivonix.util.SaferFile;

import java.io.File;
import java.io.IOException;

public class XSDInclude {

	private String schemaLocation;
	private final XSDSchema parentSchema;

	XSDInclude(XSDSchema xsdSchema) {
		parentSchema = xsdSchema;
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}

	/**
	 * Joins the folder of the parent schema's file with schemaLocation using the platform
	 * separator: folder /a/b and location c.xsd give /a/b/c.xsd. The canonical form of that path
	 * is returned. If getCanonicalPath throws IOException, the absolute path without
	 * canonicalising is returned instead.
	 */
	public String getAbsoluteSchemaLocation() {
		SaferFile file = new SaferFile(parentSchema.getParentXSD().
				getAbsolutePath());
		SaferFile file2 = new SaferFile(file.getParentFile().getAbsolutePath()
				+ File.separator + schemaLocation);

		try {
			return file2.getCanonicalPath();
		} catch (IOException ioex) {
			return (file2.getAbsolutePath());
		}
	}
}
